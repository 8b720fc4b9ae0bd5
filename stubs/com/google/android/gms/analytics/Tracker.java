/*
 * Stand-in for Google Play services (not rebuilt here): the tracker of one property. send(hit) logs
 * the hit (tag "GAv4") with the screen name and the hit's fields; auto activity tracking and the
 * session timeout in seconds are kept.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String LOG_TAG = "GAv4";

    private final GoogleAnalytics analytics;
    private final String propertyId;
    private boolean autoActivityTracking = false;
    private long sessionTimeout = 1800L;
    private String screenName = null;

    Tracker(GoogleAnalytics analytics, String propertyId) {
        this.analytics = analytics;
        this.propertyId = propertyId;
    }

    public void enableAutoActivityTracking(boolean autoActivityTracking) {
        this.autoActivityTracking = autoActivityTracking;
    }

    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(LOG_TAG, (analytics.dryRun ? "dry run " : "") + "hit for " + propertyId
                + ", screen " + screenName + ": " + hit);
    }
}
