package com.sellara.sonswhatsapp.views.activities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Prepares the ads at the banner's first layout only: it stops listening before prepareAds runs.
 */
class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoundListingActivity activity;
    final View banner;

    BannerLayoutListener(SoundListingActivity soundListingActivity, View view) {
        this.activity = soundListingActivity;
        this.banner = view;
    }

    @Override
    public void onGlobalLayout() {
        banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.prepareAds();
    }
}
