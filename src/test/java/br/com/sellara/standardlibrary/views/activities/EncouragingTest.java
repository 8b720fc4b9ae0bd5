/*
 * Checks the encouragement dialogs that appear as usage points add up. In these tests the rate
 * dialog shows at a running total of 30, the share-app dialog at 90 and the friendly-app dialog at
 * 210, each only once. Points are added through the activity's encouraging counter. A new dialog
 * is told apart from an old one by comparing the count of shown dialogs before and after. Each
 * answer is a button click that must close the dialog; the intent it started, if any, is then read
 * from the shadow activity.
 */
package br.com.sellara.standardlibrary.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;

import com.sellara.sonswhatsapp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rate, share-app and friendly-app encouragements as usage grows. */
@RunWith(RobolectricTestRunner.class)
public class EncouragingTest {

    private SellaraBaseActivity activity;

    @Before
    public void launch() throws Exception {
        activity = AppHost.launch(AppHost.launcherIntent());
    }

    /** Adds usage as the activity does, returns the dialog shown for it (null if none). */
    private AlertDialog use(int points) {
        // Counting shown dialogs first tells a new dialog apart from one left over from an earlier
        // step, which getLatestAlertDialog alone would still return.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.encouraging.increment(activity, points);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getShownDialogs().size() == shown ? null
                : (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the button started nothing, as the negative rate answer does.
     */
    private Intent answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playingTheThirtiethSoundAsksForARatingThatOpensTheStore() {
        // 29 points stay below the first threshold; the thirtieth comes from clicking the first
        // grid sound's button, so playing a sound adds one point.
        assertNull(use(29));
        GridView grid = (GridView) activity.findViewById(com.sellara.sonswhatsapp.R.id.activ_sound_listing_grid_view_sounds);
        grid.getChildAt(0).findViewById(com.sellara.sonswhatsapp.R.id.sound_item_btn).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.custom_rate_encouraging_message), text(rate, R.id.custom_dialog_msg));
        Intent store = answer(rate, DialogInterface.BUTTON_POSITIVE);
        // A positive rate answer opens the store's market details page for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Once answered, the rate dialog does not come back on the next point.
        assertNull(use(1));
    }

    @Test
    public void thresholdsShowEachDialogOnceAndKeepTheAnswer() throws Exception {
        // 30 points reach the rate threshold in one step; the negative answer starts nothing, yet
        // the later dialogs still follow.
        assertNull(answer(use(30), DialogInterface.BUTTON_NEGATIVE));
        // The running total becomes 89, one short of the share dialog, which the next point brings
        // up at 90.
        assertNull(use(59));

        AlertDialog share = use(1);
        assertEquals(activity.getString(R.string.default_share_app_encouraging_title), text(share, R.id.custom_dialog_title));
        Intent send = answer(share, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the store link's package query, whatever text precedes it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
        // The total reaches 209, one short of the friendly-app dialog at 210.
        assertNull(use(119));

        AlertDialog friendly = use(1);
        assertEquals(activity.getString(R.string.default_friendly_app_encouraging_call_to_action),
                text(friendly, R.id.custom_dialog_call_to_action));
        Intent page = answer(friendly, DialogInterface.BUTTON_POSITIVE);
        // The friendly app opens a market details page for a package whose id starts with
        // com.sellara.
        assertTrue(page.getDataString().startsWith("market://details?id=com.sellara."));

        // A relaunched activity keeps the stored answers, so one more point shows no dialog again.
        activity = AppHost.launch(AppHost.launcherIntent());
        assertNull(use(1));
    }
}
