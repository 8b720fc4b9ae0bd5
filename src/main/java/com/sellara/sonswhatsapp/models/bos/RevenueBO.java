/*
 * Loads and shows full-screen AdMob interstitial ads, gated by a trigger count and a shared
 * cooldown. Callers raise the count with increment() as the user acts, then call
 * showInterstitial() with a threshold. The ad shows only when it is loaded, the count meets the
 * threshold and no ad has shown in the last 150 seconds. The registered
 * OnShowingInterstitialListener hears true when an ad opens, and false when it closes or when a
 * show request is declined. Each close starts loading the next ad.
 */
package com.sellara.sonswhatsapp.models.bos;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sellara.sonswhatsapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class RevenueBO {

    /**
     * 150000 ms is 150 seconds, or two and a half minutes, between shown interstitials.
     */
    private static final int DEFAULT_MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI = 150000;
    /**
     * Static, so the cooldown spans every RevenueBO instance in the process; it is set on show and
     * cleared by the delayed task.
     */
    private static boolean isBlockedTime = false;

    private Context context = null;
    private InterstitialAd interstitial = null;
    private StorageBO storageBO = null;
    private Handler handler;
    private OnShowingInterstitialListener showingInterstitialListener;

    public RevenueBO(Context context) {
        this.context = context;
        // A Handler built with no arguments binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, such as the main thread.
        this.handler = new Handler();
        this.storageBO = new StorageBO(context);
        this.interstitial = new InterstitialAd(context);
        this.interstitial.setAdUnitId(context.getString(R.string.apikey_admob_interstitial));
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                notifyShowingInterstitialListener(true);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                notifyShowingInterstitialListener(false);

                // When dismissed, setup a new interstitial
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    private void loadInterstitial() {
        int googlePlayServicesAble
                = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (googlePlayServicesAble == ConnectionResult.SUCCESS) {
            try {
                interstitial.loadAd(buildAdRequest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (googlePlayServicesAble == ConnectionResult.SERVICE_MISSING ||
                googlePlayServicesAble == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                googlePlayServicesAble == ConnectionResult.SERVICE_DISABLED) {
            // The error dialog casts the context to Activity, so this path needs an Activity
            // context; other Play services states load no ad and show nothing.
            GooglePlayServicesUtil.getErrorDialog(googlePlayServicesAble,
                    (Activity) context, 1).show();
        }
    }

    private AdRequest buildAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }


    public void increment(int increaseAmount) {
        // Read-modify-write on the stored count: with a count of 4 and increaseAmount 2, the value
        // 6 is saved.
        int currentInterstitialTriggerCount = storageBO.getInterstitialTriggerCount();
        storageBO.saveInterstitialTriggerCount(currentInterstitialTriggerCount + increaseAmount);
    }

    public void increment() {
        increment(1);
    }

    public void showInterstitial(int minTriggerCount) {
        int currentInterstitialTriggerCount =
                storageBO.getInterstitialTriggerCount();
        // With minTriggerCount 5 and a stored count of 4, nothing shows and the listener hears
        // false, so a caller waiting on it can carry on.
        if (interstitial.isLoaded() &&
                currentInterstitialTriggerCount >= minTriggerCount
                && !isBlockedTime) {
            interstitial.show();

            isBlockedTime = true;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBlockedTime = false;
                }
            }, DEFAULT_MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI);
        } else {
            notifyShowingInterstitialListener(false);
        }
    }

    public void notifyShowingInterstitialListener(boolean showingInterstitial) {
        if (showingInterstitialListener != null) {
            showingInterstitialListener.onShowingInterstitial(showingInterstitial);
        }
    }

    public void unregisterInterstitialListener() {
        showingInterstitialListener = null;
    }

    public void registerInterstitialListener(OnShowingInterstitialListener listener) {
        showingInterstitialListener = listener;
    }

}
