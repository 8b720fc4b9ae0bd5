/*
 * Stand-in for Google Play services (not rebuilt here): the base of the ad listeners; every event
 * is an empty hook for subclasses.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
