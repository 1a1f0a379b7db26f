/*
 * Stand-in for the Mobile Ads banner: ads come from Google's ad servers, which no machine here reaches.
 * It is an empty view that layouts inflate, and loading a request shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing in this stub, while the real AdView fetches an ad over the network and shows it
     * in the banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
