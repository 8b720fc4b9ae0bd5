/*
 * Installs a sound as the device's default alarm or notification tone. Both public methods call
 * one routine. It copies the sound file into the matching public media folder and asks the media
 * scanner to index it. It then replaces the file's MediaStore audio row and points
 * RingtoneManager's default for that type at the new row.
 */
package com.sellara.sonswhatsapp.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.FileUtil;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;

import java.io.File;

public class RingtoneSetter {

    /**
     * Used for assets, broadcasts, the content resolver, strings and alerts.
     */
    Context context;

    public RingtoneSetter(Context context) {
        this.context = context;
    }

    public boolean setAsAlarm(Sound sound) {
        return applySound(sound, RingtoneManager.TYPE_ALARM);
    }

    public boolean setAsNotification(Sound sound) {
        return applySound(sound, RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Copies the sound into the public alarms or notifications folder, registers it in MediaStore
     * and makes it the default for that type. Returns true only when the default was set; any
     * exception is caught, shows the error alert and gives false.
     */
    private boolean applySound(Sound sound, int type) {
        boolean done = false;
        try {
            // The copy keeps the sound's file name, so applying the same sound twice overwrites
            // the earlier copy in that folder.
            String newSoundName = sound.getFileName();

            File newSoundsDir = null;

            // Only TYPE_ALARM goes to the alarms folder; every other type, here notification, uses
            // the notifications folder.
            if (type == RingtoneManager.TYPE_ALARM) {
                newSoundsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS);
            } else {
                newSoundsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
            }

            // Creates the folder if it is absent and leaves an existing folder as it is.
            newSoundsDir.mkdirs();

            if (newSoundsDir == null) {
                AlertDialogUtil.showBugAlert(context, context.getString(R.string.activ_sound_listing_sound_set_ringtone_error));
            } else {

                File newSoundFile = new File(newSoundsDir.getAbsolutePath(), newSoundName);

                // Asset sounds are read from the sounds folder inside the app's assets. Other
                // sounds are copied from their local path, which must therefore be set.
                if (sound.isAsset()) {

                    FileUtil.save(context.getAssets().openFd("sounds/" + sound.getFileName()).createInputStream(), newSoundsDir.getAbsolutePath() + "/" + newSoundName);

                } else {
                    FileUtil.copy(new File(sound.getLocalPath()), newSoundFile);
                }

                // Asks the media scanner to index the new file.
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newSoundFile)));

                ContentValues values = new ContentValues();

                String path = newSoundFile.getAbsolutePath();
                // The row is keyed by file path, the same key the delete below matches on.
                values.put(MediaStore.MediaColumns.DATA, path);
                values.put(MediaStore.MediaColumns.TITLE, sound.getTitle());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
                // The row is marked as neither ringtone nor music, and the switch then flags it as
                // notification or alarm to match the target type.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Types other than these two add no flag, but the public methods only pass these
                // two.
                switch (type) {
                    case RingtoneManager.TYPE_NOTIFICATION: {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                        break;
                    }
                    case RingtoneManager.TYPE_ALARM: {
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        break;
                    }
                }

                // Remove any earlier media entry for the same file before inserting the new one.
                context.getContentResolver().delete(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});

                try {
                    // A failed insert (null) or a NullPointerException from setting the default
                    // shows the error alert and leaves the result false.
                    Uri ringtoneUri = context.getContentResolver().insert(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    if (ringtoneUri == null) {
                        throw new NullPointerException("media store insert failed");
                    }

                    // Reached only with a non-null row URI, and this is the only place where done
                    // becomes true.
                    RingtoneManager.setActualDefaultRingtoneUri(context, type, ringtoneUri);
                    done = true;
                } catch (NullPointerException e) {
                    AlertDialogUtil.showBugAlert(context, context.getString(R.string.activ_sound_listing_sound_set_ringtone_error));
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            AlertDialogUtil.showBugAlert(context, context.getString(R.string.activ_sound_listing_sound_set_ringtone_error));
            e.printStackTrace();
        }
        return done;
    }

}
