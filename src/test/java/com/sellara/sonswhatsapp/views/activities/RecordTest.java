/*
 * Checks recording a sound of one's own. A fake recorder answers the record menu item with a file
 * in the cache; the activity moves that file into the records folder under external files and
 * lists it under My sounds. The tests then rename the recording through its dialog, share it, and
 * delete it from its item menu. They also check that a taken name is refused, and that without a
 * recorder neither the record item nor My sounds appears. setUp clears FileProvider's root cache
 * and places the external storage root above the app's external files directory, so file moves and
 * content uris resolve against this test's folders.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Recording a sound of one's own; the menu of a recording. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private Application app = RuntimeEnvironment.getApplication();
    private String mySounds = app.getString(R.string.activ_sound_listing_my_sounds);
    private SoundListingActivity activity;

    @Before
    public void setUp() throws Exception {
        // Roots cached by an earlier test would point at that test's directories.
        ShareTest.forgetFileProviderRoots();
        // As on Android, the app's external files lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().resolve("../../..").normalize());
        // The app is granted external-storage write access, as a user would grant it on a device.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @SuppressWarnings("unchecked")
    private List<Sound> mine() {
        // The recordings listed under My sounds.
        return activity.soundManager.getSoundsByCategory(mySounds);
    }

    /** Installs a recorder, records and returns the recording. */
    private Sound record() throws Exception {
        // The recorder must be registered before launch, because the record item and My sounds
        // appear only when an activity handles RECORD_SOUND_ACTION.
        ComponentName recorder = new ComponentName("rec.app", "rec.app.Recorder");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recorder);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recorder,
                new IntentFilter(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        activity = AppHost.launch(AppHost.launcherIntent());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_voice_record));
        // The record item starts the recorder for a result, which is answered below as a recorder
        // would answer it.
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, record.getAction());
        File taken = new File(app.getCacheDir(), "taken.3gpp");
        taken.createNewFile();
        // RESULT_OK with a file uri in the data hands the recording back to the activity.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(taken)));
        AppHost.settle(activity);

        // The taken file is moved, not copied: it no longer exists in the cache.
        assertFalse(taken.exists());
        assertEquals(1, mine().size());
        // The recording is also the grid adapter's first item.
        assertEquals(mine().get(0), activity.soundGrid.getAdapter().getItem(0));
        return mine().get(0);
    }

    /** Types the name into the open rename dialog and confirms it. */
    private static void rename(String name) {
        // Callers rename right after recording without opening anything, so this relies on the
        // dialog the activity shows once a recording is added.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.text_content_edit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRecordingIsMovedAddedRenamedAndThenDeletedFromItsMenu() throws Exception {
        File moved = new File(record().getLocalPath());
        // The moved file lands in records under the app's external files directory.
        assertEquals(new File(app.getExternalFilesDir(null), "records"), moved.getParentFile());

        rename("Meu som");
        // Renaming keeps the .3gpp extension and changes only the base name, so "Meu som" becomes
        // "Meu som.3gpp" in the same folder.
        File renamed = new File(moved.getParentFile(), "Meu som.3gpp");
        assertFalse(moved.exists());
        assertTrue(renamed.exists());
        assertEquals("Meu som", mine().get(0).getTitle());

        // Shared through the file provider, as packaged sounds are, and not as a file uri.
        ShareTest.button(activity, "Meu som", R.id.send_item_btn).performClick();
        // The send goes through a chooser that wraps the share intent carrying the stream uri.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());

        // Recordings alone offer rename and delete.
        assertTrue(SoundMenuTest.menu(activity, "Meu som").contains(app.getString(R.string.activ_sound_item_menu_rename)));
        // Delete asks for confirmation first; its positive button removes both the file and the
        // sound from My sounds.
        SoundMenuTest.choose(activity, "Meu som", R.string.activ_sound_item_menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(renamed.exists());
        assertTrue(mine().isEmpty());
    }

    @Test
    public void renamingOntoATakenNameShowsTheErrorAndKeepsTheName() throws Exception {
        Sound recording = record();
        // buzina is already a packaged sound's title, so this rename collides.
        rename(app.getString(R.string.buzina));

        // The refusal is shown as an error dialog titled with the name-exists message.
        assertEquals(app.getString(R.string.error_title_rename_failed_name_exists),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The file stays at its old path and the title is unchanged.
        assertTrue(new File(recording.getLocalPath()).exists());
        assertEquals(recording.getTitle(), mine().get(0).getTitle());
    }

    @Test
    public void theRecordActionNeedsARecorderApp() throws Exception {
        // No recorder is registered in this test, so the record item is hidden and My sounds is
        // absent from the categories.
        activity = AppHost.launch(AppHost.launcherIntent());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_voice_record).isVisible());
        assertFalse(activity.soundManager.getAllCategories().contains(mySounds));
    }
}
