/*
 * Defers ad loading: when run, it asks the activity's adsRevenueController to load ads.
 */
package com.sellara.sonswhatsapp.views.activities;

class AdsLoaderRunnable implements Runnable {
    final SoundListingActivity activity;

    AdsLoaderRunnable(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override public void run() {
        activity.adsRevenueController.loadAds();
    }
}
