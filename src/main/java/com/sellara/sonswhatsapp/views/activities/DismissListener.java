/*
 * On dialog dismissal, plays the sound whose title matches the pegadinha_do_malandro string
 * resource, looked up through soundManager.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.content.DialogInterface;

import com.sellara.sonswhatsapp.R;

class DismissListener implements DialogInterface.OnDismissListener {
    final SoundListingActivity activity;

    DismissListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An exception from the lookup or the playback is caught and printed, so it does not
        // interrupt the dismissal.
        try {
            activity.soundManager.playSound(activity.soundManager.findSound(activity.getString(R.string.pegadinha_do_malandro)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
