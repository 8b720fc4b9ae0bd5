/*
 * Robolectric tests that the grid's send button shows the WhatsApp icon when a package named
 * com.whatsapp is installed at launch. They also check that installing it later and then pausing
 * and resuming the activity notifies the grid adapter's observers exactly once.
 */
package com.sellara.sonswhatsapp.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The check after each resume refreshes the grid when WhatsApp's install status changes. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {

    @Test
    public void installFoundAfterResumeRefreshesGrid() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        ListAdapter adapter = activity.soundGrid.getAdapter();
        assertEquals(R.drawable.send, sendIcon(activity));
        // A one-element array lets the anonymous observer count changes from inside its method.
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        installWhatsApp();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        // Polls for up to 200 rounds of 25 ms (about 5 s), idling the main looper each round so
        // that posted work runs, and stops at the first change.
        for (int i = 0; i < 200 && changes[0] == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one change is expected, not one per poll round.
        assertEquals(1, changes[0]);
    }

    @Test
    public void installedBeforeStartShowsWhatsAppSendButtons() throws Exception {
        installWhatsApp();
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        assertEquals(R.drawable.whatsapp, sendIcon(activity));
    }

    private static void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        // A PackageInfo that carries only the package name is enough for the shadow package
        // manager to report the package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static int sendIcon(SoundListingActivity activity) {
        ListAdapter adapter = activity.soundGrid.getAdapter();
        assertTrue(adapter.getCount() > 0);
        // Reads the drawable resource id of the first row's send button from a freshly bound view.
        return shadowOf(adapter.getView(0, null, activity.soundGrid).findViewById(R.id.send_item_btn)
                .getBackground()).getCreatedFromResId();
    }
}
