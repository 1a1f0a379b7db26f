/*
 * Stand-in for Google Analytics, which can't be had here: it makes Trackers that build each hit and log
 * it instead of sending it.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Gives a new object on every call here, unlike the real GoogleAnalytics, which returns
        // one shared instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
