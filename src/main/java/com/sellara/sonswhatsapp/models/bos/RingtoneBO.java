/*
 * Makes a sound the device's default alarm or notification tone. It copies the sound, either a
 * bundled asset under sounds/ or a file at its path, into the app's public folder and asks the
 * media scanner to index the copy. It then replaces any MediaStore audio row for that path with a
 * new one flagged for the chosen type. Finally, it sets the new row's URI as the default through
 * RingtoneManager. Copy failures show an error dialog instead of propagating.
 */
package com.sellara.sonswhatsapp.models.bos;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.FileUtil;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.models.beans.Sound;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RingtoneBO {

    Context context;

    public RingtoneBO(Context context) {
        this.context = context;
    }

    public void setAlarmRingtone(Sound sound) {
        setSoundSetting(sound, RingtoneManager.TYPE_ALARM);
    }

    public void setNotificationRingtone(Sound sound) {
        setSoundSetting(sound, RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * The public callers pass only TYPE_ALARM or TYPE_NOTIFICATION; any other value would set
     * neither flag below but would still be used as the default type to replace.
     */
    private void setSoundSetting(Sound sound, int ringtoneType) {
        try {
            String fileName = sound.getFileName();
            String folderPath =
                    FileUtil.getAppPublicFolderPath(context);
            File soundFile = new File(folderPath, fileName);
            InputStream in;
            // Both branches produce the copy at folderPath/fileName that soundFile names; an asset
            // is read through a file descriptor from the sounds/ asset folder.
            if (sound.isAsset()) {
                in = context.getAssets().openFd(
                        "sounds/" + sound.getFileName()).createInputStream();
                FileUtil.copyFileToSDCard(in, folderPath, fileName);
            } else {
                FileUtil.copy(new File(sound.getPath()), soundFile);
            }

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(soundFile)));

            ContentValues values = new ContentValues();

            String absolutePath = soundFile.getAbsolutePath();
            // DATA holds the copy's absolute path, and both the delete and the insert below key on
            // it.
            values.put(MediaStore.MediaColumns.DATA, absolutePath);
            values.put(MediaStore.MediaColumns.TITLE, sound.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
            // The row is flagged as neither ringtone nor music; only the flag for the requested
            // type is set true in the switch.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            switch (ringtoneType) {
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    break;
            }

            // Chooses the internal or external audio content URI according to where the copy's
            // path lies.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(absolutePath);

            try {
                // Clears any row already recorded for this path so the insert adds a single fresh
                // one; a resolver that rejects the delete only causes a logged trace.
                context.getContentResolver().delete(
                        uri,
                        MediaStore.MediaColumns.DATA + "=?",
                        new String[]{absolutePath});
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // A failed insert (null) or a null-pointer failure while setting the default shows an
            // error dialog instead of crashing.
            try {
                Uri newUri = context.getContentResolver()
                        .insert(uri, values);
                if (newUri == null) {
                    throw new NullPointerException("media store insert failed");
                }
                RingtoneManager.setActualDefaultRingtoneUri(
                        context, ringtoneType, newUri);
            } catch (NullPointerException e) {
                AlertDialogUtil.showBugAlert(context,
                        context.getString(
                                R.string.activ_sound_listing_sound_set_ringtone_error));
                e.printStackTrace();
            }
        } catch (IOException e) {
            // An IOException from opening the asset or copying the file lands here, before any
            // MediaStore change has been made.
            AlertDialogUtil.showBugAlert(context,
                    context.getString(
                            R.string.activ_sound_listing_sound_set_ringtone_error));
            e.printStackTrace();
        }
    }
}
