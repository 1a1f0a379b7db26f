/* Stand-in for the analytics Tracker: see GoogleAnalytics. Each hit is logged under the tag "Tracker". */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", trackingId);
        hit.put("&cd", screenName);
        hit.putAll(params);
        Log.i("Tracker", hit.toString());
    }
}
