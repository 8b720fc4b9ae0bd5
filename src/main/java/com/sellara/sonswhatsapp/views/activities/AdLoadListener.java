/*
 * Toggles a fallback view with the outcome of an ad load: the view is hidden once an ad arrives
 * and shown again when loading fails.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final SoundListingActivity activity;
    final View fallbackView;

    AdLoadListener(SoundListingActivity soundListingActivity, View view) {
        super();
        this.activity = soundListingActivity;
        this.fallbackView = view;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // GONE also gives up the space the fallback view took in the layout.
        fallbackView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        fallbackView.setVisibility(View.VISIBLE);
    }
}
