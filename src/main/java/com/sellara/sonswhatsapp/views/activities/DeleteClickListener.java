/*
 * Dialog button handler that deletes one chosen Sound through the activity's soundManager and then
 * refreshes the sound grid.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.content.DialogInterface;

import com.sellara.sonswhatsapp.model.Sound;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final SoundListingActivity activity;
    final Sound sound;

    DeleteClickListener(SoundListingActivity activity, Sound sound) {
        this.activity = activity;
        this.sound = sound;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The grid is notified after the delete so it redraws without the removed sound; the cast
        // requires the grid's adapter to be an AlphaInAnimationAdapter.
        activity.soundManager.delete(sound);
        ((AlphaInAnimationAdapter) activity.soundGrid.getAdapter()).notifyDataSetChanged();
    }
}
