/*
 * Manages a banner ad slot that has a primary AdView and an optional floor AdView, with one of
 * them active at a time. prepareAdsBanner must run first: it gives both views listeners built on
 * AdsBannerAdListener, and it makes the floor view active when there is one. A failed floor load
 * falls back to the primary view, and a failed primary load switches back to the floor view. A
 * loaded primary view starts a one-minute Handler timer that reloads the floor view.
 * pauseAdsBanner and resumeAdsBanner hide or show the active view and stop or restart that timer,
 * keeping the display time already spent.
 */
package br.com.sellara.standardlibrary.models.revenue;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import br.com.sellara.standardlibrary.util.StringUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdsBanner {
	private static final long RELOAD_INTERVAL_TIME_IN_MS = 1000*60; //1 min

	/**
	 * Set true by AdsBannerAdListener.onAdLoaded and false on failures and view swaps; loadAds
	 * makes no request while it is true.
	 */
	boolean activeBannerViewHasLoaded = false;
	private boolean googlePlayServiceItsAvailable   = false;
	private boolean buildConfigDebug;
	private Context context;

	AdView adsFloorBannerView = null;
	AdView adsBannerView = null;
	AdView activeBannerView = null;

	/**
	 * Start of the current timer span in wall-clock milliseconds; 0 means no timer has been
	 * started, and pause/resume then skip the timer bookkeeping.
	 */
	private long adsBannerViewDisplayTimeBegin = 0;
	/**
	 * Display time gathered over earlier spans, so after 40 s shown, a pause and a resume, only 20
	 * s are left to wait.
	 */
	private long adsBannerViewDisplayTime = 0;

	/**
	 * new Handler() binds to the Looper of the constructing thread, so the reloader runs on that
	 * thread, which must have a Looper.
	 */
	private Handler adsFloorBannerViewReloaderHandler = new Handler();
	private Runnable adsFloorBannerViewReloader = new Runnable() {
		@Override public void run() {
			reloadAdsFloorBannerView();
		}
	};
	

	public AdsBanner(Context context, boolean googlePlayServiceItsAvailable, boolean buildConfigDebug) {
		this.buildConfigDebug = buildConfigDebug;
		this.context = context;
		this.googlePlayServiceItsAvailable = googlePlayServiceItsAvailable;
	}

	public void prepareAdsBanner(AdView adsBannerView, AdView adsFloorBannerView, AdListener adsBannerAdListener){
		//vars
		this.adsBannerView = adsBannerView;

		prepareAdsBannerView(adsBannerAdListener);

		// With a floor view, the floor is tried first and the primary view only becomes active
		// after a floor failure.
		if(adsFloorBannerView != null){
			this.adsFloorBannerView = adsFloorBannerView;
			prepareFloorAdsBannerView(adsBannerAdListener);
			activeBannerView = adsFloorBannerView;
		} else
			activeBannerView = adsBannerView;
	}

	public void prepareAdsBanner(AdView adsBannerView, AdListener adsBannerAdListener){
		prepareAdsBanner(adsBannerView, null, adsBannerAdListener);
	}

	private void prepareFloorAdsBannerView(AdListener adsBannerAdListener){
		adsFloorBannerView.setAdListener(new AdsBannerAdListener(AdsBanner.this, adsBannerAdListener){
			// Replaces the base failure handler without calling it, so the external listener is
			// not told of floor failures; the primary view is loaded instead.
			@Override public void onAdFailedToLoad(int i) {
				//show the adsBannerView
				pauseAdsBanner();
				activeBannerView = adsBannerView;
				activeBannerViewHasLoaded = false;
				loadAds();
			}
		});
	}

	private void prepareAdsBannerView(AdListener adsBannerAdListener){
		adsBannerView.setAdListener(new AdsBannerAdListener(AdsBanner.this, adsBannerAdListener){
			@Override public void onAdFailedToLoad(int i) {
				//check if FloorBannerAds exists
				if(adsFloorBannerView != null){
					//show and load the floor ads
					pauseAdsBanner();
					activeBannerView = adsFloorBannerView;
				}

				// The base handler clears the loaded flag and notifies the external listener; no
				// new load is started here.
				super.onAdFailedToLoad(i);
			}

			@Override public void onAdLoaded() {
				super.onAdLoaded();
				//wait 1 min to reload ads
				if(adsFloorBannerView != null)
					startAdsFloorBannerViewReloader();
			}
		});
	}

	final void startAdsFloorBannerViewReloader(){
		//catch every start of reload for the exact timer
		adsBannerViewDisplayTimeBegin = System.currentTimeMillis();
		//start reaction
		adsFloorBannerViewReloaderHandler.postDelayed(adsFloorBannerViewReloader, RELOAD_INTERVAL_TIME_IN_MS);
	}

	private void pauseAdsFloorBannerViewReloader(){
		// Adds the span since the last start; for example, started at 10 000 and paused at 50 000
		// adds 40 000 ms.
		adsBannerViewDisplayTime += System.currentTimeMillis() - adsBannerViewDisplayTimeBegin;
		adsFloorBannerViewReloaderHandler.removeCallbacks(adsFloorBannerViewReloader);
	}

	/**
	 * Starts a new span and posts the reloader for what is left of the minute, or reloads at once
	 * if the gathered time has already reached it.
	 */
	private void resumeAdsFloorBannerViewReloader(){
		//catch every start of reload for the exact timer
		adsBannerViewDisplayTimeBegin = System.currentTimeMillis();
		//setup spendTime
		long remainingReloaderTime = RELOAD_INTERVAL_TIME_IN_MS - adsBannerViewDisplayTime;
		//exec
		//se já deveria ter sido executado então inicia um
		if(remainingReloaderTime <= 0)
			reloadAdsFloorBannerView();
		else
			adsFloorBannerViewReloaderHandler.postDelayed(adsFloorBannerViewReloader, remainingReloaderTime);
	}

	final void reloadAdsFloorBannerView(){
		// Zeroing both timestamps first makes the pauseAdsBanner call below skip the timer
		// bookkeeping, and the next minute starts from scratch.
		adsBannerViewDisplayTime = adsBannerViewDisplayTimeBegin = 0;
		pauseAdsBanner();
		activeBannerView = adsFloorBannerView;
		activeBannerViewHasLoaded = false;
		loadAds();
	}

	/**
	 * activeBannerView is used without a null check, so prepareAdsBanner must have run; nothing is
	 * requested while the active view has loaded or Play Services are unavailable.
	 */
	public void loadAds(){
		if(!activeBannerViewHasLoaded && googlePlayServiceItsAvailable)
			activeBannerView.loadAd(buildBannerRequest());
	}

	public AdRequest buildBannerRequest(){
		// Initiate the request to the AdListener.
		if(buildConfigDebug){
			//gera um testerId por device
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The test device id is the upper-cased StringUtil.md5 of this device's ANDROID_ID.
			final String deviceID = StringUtil.md5(android_id).toUpperCase();
			// Initiate a generic request to load it with an ad
			return new AdRequest.Builder()
					// This id will make this device test
					.addTestDevice(deviceID)
					.build();
		} else
			// Initiate a generic request to load it with an ad.
			return new AdRequest.Builder().build();
	}

	public void destroyAds(){
		if(adsBannerView != null)
			adsBannerView.destroy();
		if(adsFloorBannerView != null)
			adsFloorBannerView.destroy();
	}

	public void showAdsBanner(){
		if(activeBannerView != null)
			if(!(activeBannerView.getVisibility() == View.VISIBLE))
				activeBannerView.setVisibility(View.VISIBLE);
	}

	public void hideAdsBanner(){
		if(activeBannerView != null)
			if(!(activeBannerView.getVisibility() == View.GONE))
				activeBannerView.setVisibility(View.GONE);
	}

	public void pauseAdsBanner(){
		if(activeBannerView != null){
			activeBannerView.setVisibility(View.GONE);
			activeBannerView.pause();
		}
		if(adsFloorBannerView != null)
			if(adsBannerViewDisplayTimeBegin > 0)
				pauseAdsFloorBannerViewReloader();
	}

	public void resumeAdsBanner(){
		if(activeBannerView != null) {
			activeBannerView.setVisibility(View.VISIBLE);
			activeBannerView.resume();
		}
		if(adsFloorBannerView != null)
			if(adsBannerViewDisplayTimeBegin > 0)
				resumeAdsFloorBannerViewReloader();
	}
}
