/*
 * Drives the launched activity's options menu under Robolectric: each test launches the launcher
 * activity through AppHost and keeps its shadow and its options menu. Items are selected with
 * onOptionsItemSelected, and buttons are clicked directly. After each selection or click the main
 * looper is idled so posted work runs. The test then reads the latest alert dialog, or the next
 * started intent from the shadow. It covers the like, store, about, rate and share items, and the
 * alert shown when no activity can open the like link.
 */
package br.com.sellara.standardlibrary.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;

import com.sellara.sonswhatsapp.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The base activity's overflow menu, as the app shows it. */
@RunWith(RobolectricTestRunner.class)
public class BaseMenuTest {

    /**
     * Set anew by launch before every test.
     */
    private SellaraBaseActivity activity;
    private ShadowActivity shadow;
    private Menu menu;

    /**
     * The options menu read here is the one the activity built at launch, so item visibility
     * reflects that moment.
     */
    @Before
    public void launch() throws Exception {
        activity = AppHost.launch(AppHost.launcherIntent());
        shadow = shadowOf(activity);
        menu = shadow.getOptionsMenu();
    }

    /**
     * Asserts the activity reports the item as handled, then idles the looper so any dialog is
     * shown before the latest one is returned; the cast expects the item to show an AlertDialog.
     */
    private AlertDialog choose(int itemId) {
        assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click lets the posted work, such as starting an activity or dismissing the
     * dialog, finish before the caller checks.
     */
    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachItemOpensItsPageOrDialog() {
        assertTrue(menu.findItem(R.id.action_rate).isVisible());
        assertTrue(menu.findItem(R.id.action_share).isVisible());

        // getNextStartedActivity takes intents off a queue in order, so each selection that starts
        // something is read exactly once to keep later reads paired with the right item.
        choose(R.id.action_like);
        Intent like = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("www.facebook.com", like.getData().getHost());

        choose(R.id.action_sellara_store);
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store item opens a developer page, told by its path rather than by a package id.
        assertEquals("/store/apps/dev", store.getData().getPath());

        // The about dialog's licence text must contain every entry of the backlinks array
        // resource.
        TextView licences = (TextView) choose(R.id.action_about).findViewById(R.id.about_dialog_licenses_msg);
        String text = licences.getText().toString();
        for (String entry : activity.getResources().getStringArray(R.array.apps_image_backlinks)) {
            assertTrue(text.contains(entry));
        }

        // The rate item shows the same message that the usage-driven rate encouragement uses.
        TextView message = (TextView) choose(R.id.action_rate).findViewById(R.id.custom_dialog_msg);
        assertEquals(activity.getString(R.string.custom_rate_encouraging_message), message.getText().toString());
    }

    @Test
    public void shareAppPutsTheTypedTextBeforeTheStoreLink() {
        // The expected link is built from the package name, so the test holds under any
        // application id.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        AlertDialog dialog = choose(R.id.action_share);
        ((EditText) dialog.findViewById(R.id.share_app_dialog_edit)).setText("Ouça estes sons");
        // Positive sends the typed text and the link, joined by a newline, as a plain-text
        // ACTION_SEND.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Ouça estes sons\n" + link, share.getStringExtra(Intent.EXTRA_TEXT));
        // Sending must also close the share dialog.
        assertFalse(dialog.isShowing());

        // The neutral button sends the link alone, with nothing in front of it.
        press(choose(R.id.action_share), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(link, shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void likeWithoutABrowserShowsTheBugAlert() {
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // for an intent no installed activity resolves, as a device without a browser would.
        shadowOf(activity.getApplication()).checkActivities(true);
        AlertDialog alert = choose(R.id.action_like);
        // No intent was recorded, because the start failed.
        assertNull(shadow.getNextStartedActivity());
        String message = shadowOf(alert).getMessage().toString();
        // Only the start of the message is checked, so any text the activity appends after the
        // resource string is allowed.
        assertTrue(message.startsWith(activity.getString(R.string.web_browser_not_found)));
    }
}
