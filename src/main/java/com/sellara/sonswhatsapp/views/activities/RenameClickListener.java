/*
 * Dialog button handler that renames a Sound to the text typed in the EditText, refusing names
 * that another sound already uses.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import br.com.sellara.standardlibrary.util.AlertDialogUtil;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

class RenameClickListener implements DialogInterface.OnClickListener {
    final SoundListingActivity activity;
    final EditText nameInput;
    final Sound sound;

    RenameClickListener(SoundListingActivity soundListingActivity, EditText editText, Sound sound) {
        this.activity = soundListingActivity;
        this.nameInput = editText;
        this.sound = sound;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is used untrimmed, so leading or trailing spaces become part of both the lookup
        // and the new name.
        String newSoundName = nameInput.getText().toString();

        // A name for which findSound returns nothing is applied and the grid notified; a name that
        // finds a sound shows an error unless it is this sound's own title, which does nothing.
        // Example: renaming "A" to "A" is silent, while renaming "A" to "B" when "B" exists shows
        // the alert.
        if (activity.soundManager.findSound(newSoundName) == null) {
            activity.soundManager.renameSound(sound, newSoundName);
            ((AlphaInAnimationAdapter) activity.soundGrid.getAdapter()).notifyDataSetChanged();
        } else if (!sound.getTitle().equals(newSoundName)) {
            AlertDialogUtil.showAlert(activity,
                    activity.getString(R.string.error_title_rename_failed_name_exists),
                    activity.getString(R.string.error_body_rename_failed_name_exists),
                    R.drawable.bug_alert);
        }
    }
}
