/*
 * Robolectric tests that launch the sound listing activity through AppHost and check its ads. They
 * switch the shadow ConnectivityManager's network, make the banner's stored AdListener report a
 * failed load, and advance the main looper's clock. The offline banner's visibility shows the
 * banner state, while AdsRevenueController is queried directly for the interstitial.
 */
package br.com.sellara.standardlibrary.controllers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.views.activities.SoundListingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The banner, the offline banner, the interstitial and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private SoundListingActivity activity;
    private View offline;

    @Before
    public void launch() throws Exception {
        activity = AppHost.launch(AppHost.launcherIntent());
        offline = activity.findViewById(R.id.offline_banner);
    }

    /**
     * Installs a Wi-Fi network info whose detailed state and connected flag both follow on.
     */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    /** The ad network reports that the banner could not be filled. */
    private void bannerFails() {
        // Reads the banner view's private adListener field by reflection, so the failure goes
        // through the listener the banner already holds.
        View banner = activity.findViewById(R.id.admob_banner);
        ((AdListener) ReflectionHelpers.getField(banner, "adListener")).onAdFailedToLoad(3);
    }

    private void playAndLetEnd() {
        GridView grid = (GridView) activity.findViewById(R.id.activ_sound_listing_grid_view_sounds);
        grid.getChildAt(0).findViewById(R.id.sound_item_btn).performClick();
        // Idles 100 ms past the sound length, so the end of playback has been handled before the
        // caller checks the trigger count.
        ShadowLooper.idleMainLooper(AppHost.SOUND_DURATION_MS + 100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void bannerLoadsOnceLaidOutAndNetworkBackLoadsItAgain() {
        assertEquals(View.GONE, offline.getVisibility());

        network(false);
        bannerFails();
        assertEquals(View.VISIBLE, offline.getVisibility());
        // Eleven seconds is past the ten-second retry seen while online, so the banner staying
        // visible means there is no retry while offline.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, offline.getVisibility());

        network(true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void failureWhileOnlineRetriesAfterTenSeconds() {
        network(true);
        bannerFails();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, offline.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void interstitialShowsWhenPlaybackStopsAfterTenTriggers() {
        AdsRevenueController ads = activity.adsRevenueController;
        // Eight increments and one finished playback leave the count below 10, and a single
        // further increment reaches it.
        ads.incrementInterstitialTriggerCount(8);
        playAndLetEnd();
        assertFalse(ads.interstitialCanBeDisplayed(10));
        ads.incrementInterstitialTriggerCount();
        assertTrue(ads.interstitialCanBeDisplayed(10));

        playAndLetEnd();
        // The second playback ends with the interstitial shown, and a cool-down then blocks it
        // even though the count is kept, until 150 s have passed.
        assertFalse("cool-down after the show", ads.interstitialCanBeDisplayed(10));
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        assertTrue("count kept, cool-down over", ads.interstitialCanBeDisplayed(10));
    }

    @Test
    public void triggerCountIsKeptAcrossLaunchesUntilReset() throws Exception {
        activity.adsRevenueController.incrementInterstitialTriggerCount(10);
        AdsRevenueController next = AppHost.launch(AppHost.launcherIntent()).adsRevenueController;
        assertTrue(next.interstitialCanBeDisplayed(10));
        next.resetInterstitialTriggerCount();
        // The reset went through the second launch's controller, yet the first one now fails even
        // a threshold of 1, so both read the same stored count.
        assertFalse(activity.adsRevenueController.interstitialCanBeDisplayed(1));
    }
}
