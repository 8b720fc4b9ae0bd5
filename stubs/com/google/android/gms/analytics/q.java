/*
 * Stand-in for Google Play services (not rebuilt here): the tracker of one property. a(String) sets
 * the screen name, a(Map) sends a hit by logging it (tag "GAv4") with the screen name and the hit's
 * fields; a(boolean) auto activity tracking and a(long) the session timeout in seconds are kept.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class q {
    private static final String LOG_TAG = "GAv4";

    private final f analytics;
    private final String propertyId;
    private boolean autoActivityTracking = false;
    private long sessionTimeout = 1800L;
    private String screenName = null;

    q(f analytics, String propertyId) {
        this.analytics = analytics;
        this.propertyId = propertyId;
    }

    public void a(boolean autoActivityTracking) {
        this.autoActivityTracking = autoActivityTracking;
    }

    public void a(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i(LOG_TAG, (analytics.dryRun ? "dry run " : "") + "hit for " + propertyId
                + ", screen " + screenName + ": " + hit);
    }
}
