/*
 * On any touch of its view, closes the windows dialog and then plays the sound found for the
 * pegadinha_do_malandro string resource.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.view.MotionEvent;
import android.view.View;

import com.sellara.sonswhatsapp.R;

class WindowsTouchListener implements View.OnTouchListener {
    final SoundListingActivity activity;

    WindowsTouchListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.dismissWindowsDialog();

        try {
            activity.soundManager.playSound(activity.soundManager.findSound(activity.getString(R.string.pegadinha_do_malandro)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false leaves the touch unconsumed, so the view's other handling of the event
        // still runs.
        return false;
    }
}
