/*
 * Stand-in for Google Play services (not rebuilt here): the analytics instance. f.a(context) gives
 * the one instance, a(propertyId) a tracker q for that property, a(boolean) switches dry run on or
 * off (nothing is sent anywhere here; the trackers mark their logged hits as dry run).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class f {
    private static f instance = null;
    boolean dryRun = false;

    public static synchronized f a(Context context) {
        if (instance == null)
            instance = new f();
        return instance;
    }

    public q a(String propertyId) {
        return new q(this, propertyId);
    }

    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }
}
