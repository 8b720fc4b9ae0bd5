/*
 * Robolectric tests of the menu that a sound's config button opens: setting an alarm or
 * notification tone, the error shown when the media store refuses the sound, the write-settings
 * and storage permission chain, and the share entry that appears once WhatsApp is installed.
 * menu() opens the menu and reads its entry titles. choose() opens it again, clicks the entry with
 * the given text and runs pending main-thread work. Both take the activity as a parameter so that
 * other tests can call them.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.ListAdapter;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The sound menu of the config button. */
@RunWith(RobolectricTestRunner.class)
public class SoundMenuTest {

    /**
     * Field initializers run for each test instance before setUp, so app and buzina come from that
     * test's application.
     */
    private Application app = RuntimeEnvironment.getApplication();
    private String buzina = app.getString(R.string.buzina);
    private SoundListingActivity activity;

    @Before
    public void setUp() throws Exception {
        ShareTest.forgetFileProviderRoots();
        // Robolectric's media store throws on a delete that matches nothing (Android returns 0).
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        activity = AppHost.launch(AppHost.launcherIntent());
    }

    /** Opens the sound's menu with its config button; the entries. */
    static List<String> menu(SoundListingActivity activity, String title) {
        ShareTest.button(activity, title, R.id.sound_config_btn).performClick();
        // The latest alert dialog's list adapter holds MenuItem objects, whose titles are the
        // entry texts.
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
        }
        return titles;
    }

    static void choose(SoundListingActivity activity, String title, int entry) {
        // The entry must be in the menu, since indexOf gives -1 when it is missing.
        int index = menu(activity, title).indexOf(activity.getString(entry));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setAsAlarmCopiesRegistersAndMakesItTheDefault() {
        // Storage write permission is granted up front, so the alarm path goes straight to copying
        // the file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(activity, buzina, R.string.activ_sound_item_menu_alarm_ringtone);

        // The copy goes to the public alarms folder as buzina.ogg, and a non-zero length shows
        // bytes were written.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS), "buzina.ogg");
        assertTrue(copy.length() > 0);
        // The first insert the shadow resolver recorded must point its DATA column at the copy and
        // mark it as an alarm.
        ContentValues entry = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getAbsolutePath(), entry.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(entry.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals(app.getString(R.string.alarm_sound_set_success), ShadowToast.getTextOfLatestToast());
    }

    /** A media store that takes no new entry: insert gives null, as Android's does on failure. */
    static class FullMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aSoundTheMediaStoreRefusesIsNotSetAndTheErrorIsShown() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replaces the null provider registered in setUp, so the insert for this authority returns
        // null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new FullMediaStore());
        choose(activity, buzina, R.string.activ_sound_item_menu_alarm_ringtone);

        // No success toast appears; instead an alert dialog's message begins with the error text.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith(app.getString(R.string.activ_sound_listing_sound_set_ringtone_error)));
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app op for this app's uid and package; MODE_ERRORED denies it
        // and MODE_ALLOWED permits it.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void setAsNotificationAsksForWriteSettingsThenStorage() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        choose(activity, buzina, R.string.activ_sound_item_menu_notification_ringtone);

        // With settings writing denied, the activity first starts the manage-write-settings screen
        // for result, aimed at this package.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // The op is allowed before RESULT_OK is delivered, so the activity finds the permission in
        // place when it resumes the flow.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);

        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // OK to the explanation
        ShadowLooper.idleMainLooper();
        // Robolectric does not answer permission requests on its own, so the test grants the
        // requested permissions and calls onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(app.getString(R.string.notification_sound_set_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void shareIsOfferedWithWhatsAppAndOpensAChooser() {
        // A packaged sound without WhatsApp: no share, and no delete or rename (recordings only).
        assertEquals(Arrays.asList(app.getString(R.string.activ_sound_item_menu_notification_ringtone),
                app.getString(R.string.activ_sound_item_menu_alarm_ringtone)), menu(activity, buzina));

        // Once a com.whatsapp package exists the share entry is offered, and choosing it starts a
        // chooser for result.
        ShareTest.installWhatsApp();
        choose(activity, buzina, R.string.activ_sound_item_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
