/*
 * Runnable that calls the activity's dismissWindowsDialog when run, so the dismissal can be posted
 * for later execution.
 */
package com.sellara.sonswhatsapp.views.activities;

class DismissWindowsRunnable implements Runnable {
    final SoundListingActivity activity;

    DismissWindowsRunnable(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override public void run() {
        activity.dismissWindowsDialog();
    }
}
