/*
 * Checks the send button of a sound row. From the launcher, send copies the sound into the cache
 * directory and shares a file-provider content uri, either through a chooser or, when the
 * messaging app's package is installed, straight to that package. If no activity there takes the
 * sound, an alert is shown instead. When the activity is launched to pick audio, send returns
 * RESULT_OK with the uri and a read grant and then finishes; leaving a pick without choosing
 * cancels. The static helpers here are also used by the other activity tests.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The send button: sharing a sound, and returning it in pick mode. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The content uri the file provider gives the cached copy of buzina; every send path is
     * expected to carry it.
     */
    private static final Uri BUZINA = Uri.parse("content://com.sellara.sonswhatsapp.fileprovider/cache/buzina.ogg");

    private Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by send, so helpers that follow act on the activity it launched.
     */
    private SoundListingActivity activity;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has its own cache dir. */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Clearing the private sCache map through reflection makes the next FileProvider call
        // rebuild its roots from this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The button with this id in the grid row of the sound with this title. */
    static View button(SoundListingActivity activity, String title, int id) {
        // Only rows the grid has laid out as children are searched, so a sound scrolled out of
        // view is reported missing.
        for (int i = 0; i < activity.soundGrid.getChildCount(); i++) {
            View button = activity.soundGrid.getChildAt(i).findViewById(id);
            // Rows are matched by the button's tag, which holds the sound's title.
            if (title.equals(button.getTag())) {
                return button;
            }
        }
        throw new AssertionError(title + " is not in the grid");
    }

    /**
     * Registering one activity in that package is enough for send to target it directly.
     */
    static void installWhatsApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
    }

    /** Launches with the intent and presses Buzina's send button; what that started. */
    private ShadowActivity.IntentForResult send(Intent intent) throws Exception {
        activity = AppHost.launch(intent);
        button(activity, app.getString(R.string.buzina), R.id.send_item_btn).performClick();
        // Returns null when send started nothing, as in pick mode.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void sendOffersTheCachedCopyThroughAChooser() throws Exception {
        Intent chooser = send(AppHost.launcherIntent()).intent;
        // Without the messaging app installed, the share goes through ACTION_CHOOSER wrapping the
        // real intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(BUZINA, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty file shows the sound's bytes were copied, not just a file created.
        assertTrue(new File(app.getCacheDir(), "buzina.ogg").length() > 0);
    }

    @Test
    public void sendGoesStraightToWhatsAppOrAlertsWhenItCannotTakeTheSound() throws Exception {
        installWhatsApp();
        Intent share = send(AppHost.launcherIntent()).intent;
        // With the package present, the share intent names it directly instead of using a chooser.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(BUZINA, share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(app).checkActivities(true); // no activity of WhatsApp takes the sound
        button(activity, app.getString(R.string.buzina), R.id.send_item_btn).performClick();
        // The failed start records no intent, and the alert's message begins with the no-apps
        // text.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(app.getString(R.string.activ_sound_listing_sound_share_no_apps)));
    }

    private void assertReturnedAndClosed() {
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(BUZINA, result.getData());
        // The result must grant read access to the uri so the caller can open the content.
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Returning a pick also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedByGetContentTheSoundIsReturned() throws Exception {
        // GET_CONTENT for audio launches in pick mode, where send starts nothing and returns a
        // result instead.
        assertNull(send(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*")));
        assertReturnedAndClosed();
    }

    @Test
    public void whatsAppRecordingGetsTheSoundAndLeavingWithoutChoiceCancels() throws Exception {
        // The messaging app's recording action is treated like a pick as well.
        assertNull(send(new Intent("com.whatsapp.action.WHATSAPP_RECORDING")));
        assertReturnedAndClosed();

        // ACTION_PICK on audio also launches in pick mode; back without a choice sets
        // RESULT_CANCELED with no result data.
        SoundListingActivity left = AppHost.launch(new Intent(Intent.ACTION_PICK).setType("audio/*"));
        left.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getResultIntent());
    }
}
