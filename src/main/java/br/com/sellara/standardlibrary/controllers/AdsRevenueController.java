/*
 * Coordinates a banner and an interstitial ad, attaching listeners so that failures and closings
 * schedule the next load. Callers prepare one or both ads, then call loadAds, which starts the
 * banner if it was prepared and otherwise the interstitial. When both are prepared, the first
 * successful banner load triggers the first interstitial load. After that,
 * interstitialLoadByBanner stays false, so later banner loads request no more interstitials.
 * Retries run through one Handler after a fixed delay and only while the network is up; destroyAds
 * drops any retries still pending.
 */
package br.com.sellara.standardlibrary.controllers;

import android.content.Context;
import android.os.Handler;

import br.com.sellara.standardlibrary.models.revenue.AdsBanner;
import br.com.sellara.standardlibrary.models.revenue.AdsInterstitial;
import br.com.sellara.standardlibrary.util.NetworkUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdsRevenueController  {
    /**
     * Starts true and is cleared by every interstitial load, so at most the first banner success
     * can chain into an interstitial load.
     */
    boolean interstitialLoadByBanner = true;
    Context mContext;

    //Timer
    private final static int ADS_BANNER_LOAD_TIMER = 10 * 1000;
    /**
     * Both delays are 10 * 1000 = 10000 ms, the value passed to postDelayed.
     */
    private final static int ADS_INTERTISTIAL_LOAD_TIMER = 10 * 1000;

    //Objects Ads
    private AdsBanner adsBanner;
    private AdsInterstitial adsInterstitial;

    /** Runs the delayed retries on the building thread's Looper, so destroyAds can drop them. */
    private final Handler handler = new Handler();

    /**
     * Set by the prepare methods; loadAds reads these flags to choose what to load, so loadAds
     * before any prepare does nothing.
     */
    private boolean adsBannerActivated = false;
    private boolean adsInterstitialActivated = false;

    public AdsRevenueController(Context context, boolean googlePlayServiceItsAvailable, boolean buildConfigDebug) {
        mContext = context;
        adsBanner = new AdsBanner(mContext, googlePlayServiceItsAvailable, buildConfigDebug);
        adsInterstitial = new AdsInterstitial(mContext, googlePlayServiceItsAvailable, buildConfigDebug);
    }

    public void loadAds(){
        // The banner wins when both are prepared; the interstitial then loads from the banner's
        // onAdLoaded callback instead of here.
        if(adsBannerActivated)
            loadAdsBanner();
        else if(adsInterstitialActivated)
            loadAdsInterstitial();
    }

    // ==== ADS BANNER ====
    public void prepareAdsBanner(AdView adView, AdListener externalAdListener) {
        // Passes null for the second view, so only one AdView is prepared.
        prepareAdsBanner(adView, null, externalAdListener);
    }

    public void prepareAdsBanner(AdView adView, AdView adViewLand, final AdListener externalAdListener) {
        adsBanner.prepareAdsBanner(adView, adViewLand, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(externalAdListener != null) externalAdListener.onAdFailedToLoad(errorCode);
                // The caller's listener is told first, then a retry is scheduled; with no network,
                // this callback schedules no retry at all.
                if (NetworkUtil.isNetworkAvailable(mContext)) reloadAdsBanner(ADS_BANNER_LOAD_TIMER);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(externalAdListener != null) externalAdListener.onAdLoaded();
                // Example: both ads are prepared and loadAds loads the banner. On its first
                // success the flag is still true, so the interstitial loads and the flag turns
                // false. A later banner load skips this block.
                if(isAdsInterstitialActivated() && interstitialLoadByBanner){
                    loadAdsInterstitial();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(externalAdListener != null) externalAdListener.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if(externalAdListener != null) externalAdListener.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if(externalAdListener != null) externalAdListener.onAdOpened();
            }
        });

        // Set after the listener is attached, so a later loadAds finds the banner ready to load.
        adsBannerActivated = true;
    }

    final boolean isAdsInterstitialActivated(){
        return adsInterstitialActivated;
    }

    final void reloadAdsBanner(long timer){
        // Each failure posts its own delayed retry on the shared handler, 10000 ms later when
        // called with the constant above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdsBanner();
            }
        }, timer);
    }

    final void loadAdsBanner(){
        adsBanner.loadAds();
    }

    // ==== ADS INTERSTITIAL ====

    public void prepareAdsInterstitial(String adsUnitId) {
        prepareAdsInterstitial(adsUnitId, null);
    }

    public void prepareAdsInterstitial(String adsUnitIdOne, String adsUnitIdTwo) {
        adsInterstitial.prepareAds(adsUnitIdOne, adsUnitIdTwo, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retries only while the network is available, 10000 ms after the failure.
                if (NetworkUtil.isNetworkAvailable(mContext)) reloadAdsInterstitial(ADS_INTERTISTIAL_LOAD_TIMER);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next interstitial as soon as one closes, so one is ready for
                // the next show.
                loadAdsInterstitial();
            }
        });
        adsInterstitialActivated = true;
    }

    final void reloadAdsInterstitial(long timer){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdsInterstitial();
            }
        }, timer);
    }

    final void loadAdsInterstitial(){
        adsInterstitial.loadAds();
        // Cleared whichever path called this, including retries and onAdClosed, which ends the
        // banner-to-interstitial chain for good.
        interstitialLoadByBanner = false;
    }

    public void showAdsInterstitial(){
        adsInterstitial.showAds();
    }

    public boolean isAdsInterstitialDisplayed() {
        return adsInterstitial.isDisplayed();
    }

    public boolean interstitialCanBeDisplayed(int interval) {
        // The interval check and the trigger count live in AdsInterstitial; these methods only
        // pass through to it.
        return adsInterstitial.canBeDisplayed(interval);
    }

    public void incrementInterstitialTriggerCount() {
        adsInterstitial.increment();
    }

    public void incrementInterstitialTriggerCount(int value) {
        adsInterstitial.increment(value);
    }

    public void resetInterstitialTriggerCount() {
        adsInterstitial.resetInterstitialTriggerCount();
    }

    // ==== EXTRA ====
    public void destroyAds(){
        // Only the banner is destroyed here; pending retries are dropped.
        handler.removeCallbacksAndMessages(null);
        adsBanner.destroyAds();
    }

    public void hideAdsBanner(){
        adsBanner.hideAdsBanner();
    }

    public void showAdsBanner(){
        adsBanner.showAdsBanner();
    }

    public void resumeAdsBanner(){
        adsBanner.resumeAdsBanner();
    }

    public void pauseAdsBanner(){
        adsBanner.pauseAdsBanner();
    }
}
