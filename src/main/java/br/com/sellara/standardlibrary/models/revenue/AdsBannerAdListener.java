/*
 * Wraps an optional external AdListener: each event goes to it when it is non-null and then to the
 * base AdListener, and load results also update the owning AdsBanner.
 */
package br.com.sellara.standardlibrary.models.revenue;

import com.google.android.gms.ads.AdListener;

class AdsBannerAdListener extends AdListener{
    private AdListener externalAdsBannerListener = null;
    final AdsBanner adsBanner;

    public AdsBannerAdListener(AdsBanner adsBanner, AdListener externalAdsBannerListener) {
        super();
        this.adsBanner = adsBanner;
        this.externalAdsBannerListener = externalAdsBannerListener;
    }

    @Override public void onAdFailedToLoad(int i) {
        // Clearing the flag lets the next loadAds call send a request again.
        adsBanner.activeBannerViewHasLoaded = false;

        if(externalAdsBannerListener != null)
            externalAdsBannerListener.onAdFailedToLoad(i);

        super.onAdFailedToLoad(i);
    }

    @Override public void onAdClosed() {
        if(externalAdsBannerListener != null)
            externalAdsBannerListener.onAdClosed();

        super.onAdClosed();
    }

    @Override public void onAdLeftApplication() {
        if(externalAdsBannerListener != null)
            externalAdsBannerListener.onAdLeftApplication();

        super.onAdLeftApplication();
    }

    @Override public void onAdLoaded() {
        // Shows and resumes the active view, and the reload timer if one was started, before
        // marking it loaded and notifying the external listener.
        adsBanner.resumeAdsBanner();
        adsBanner.activeBannerViewHasLoaded = true;

        //start
        if(externalAdsBannerListener != null)
            externalAdsBannerListener.onAdLoaded();

        super.onAdLoaded();
    }

    @Override public void onAdOpened() {
        if(externalAdsBannerListener != null)
            externalAdsBannerListener.onAdOpened();
        super.onAdOpened();
    }
}
