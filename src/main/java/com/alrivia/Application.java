/*
 * Keeps one Analytics tracker per process. It is made on the first call from the tracking id
 * string resource, and the synchronized getter stops two threads from each making one.
 */
package com.alrivia;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Application extends android.app.Application {

    private Tracker mTracker;

    /**
     * Gets the default Tracker of this Application, made once.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
