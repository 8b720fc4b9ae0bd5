/*
 * Countdown that clears the search view's focus once it finishes; ticks are ignored, so only the
 * total duration passed at construction matters.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.os.CountDownTimer;

class FocusDelayTimer extends CountDownTimer {
    final SoundListingActivity activity;

    FocusDelayTimer(SoundListingActivity soundListingActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = soundListingActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Does nothing
    }

    @Override
    public void onFinish() {
        activity.searchView.clearFocus();
    }
}
