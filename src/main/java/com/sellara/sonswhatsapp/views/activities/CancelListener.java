/*
 * When the dialog it is attached to is cancelled, plays the sound that soundManager finds for the
 * text of the pegadinha_do_malandro string resource.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.content.DialogInterface;

import com.sellara.sonswhatsapp.R;

class CancelListener implements DialogInterface.OnCancelListener {
    final SoundListingActivity activity;

    CancelListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Lookup and playback share one try block, so an exception from either is printed and the
        // cancel still completes.
        try {
            activity.soundManager.playSound(activity.soundManager.findSound(activity.getString(R.string.pegadinha_do_malandro)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
