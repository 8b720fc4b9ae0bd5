/*
 * Stand-in for Google Play services (not rebuilt here): the analytics instance. getInstance(context)
 * gives the one instance, newTracker(propertyId) a tracker for that property, setDryRun switches dry
 * run on or off (nothing is sent anywhere here; the trackers mark their logged hits as dry run).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance = null;
    boolean dryRun = false;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String propertyId) {
        return new Tracker(this, propertyId);
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
