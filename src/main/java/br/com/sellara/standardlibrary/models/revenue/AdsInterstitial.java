package br.com.sellara.standardlibrary.models.revenue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import br.com.sellara.standardlibrary.util.StringUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An interstitial on one ad unit. It may be shown once the persisted trigger count reaches the
 * caller's interval, loaded and outside the cool-down that follows each show.
 */
public class AdsInterstitial {
	/**
	 * 150,000 ms (2.5 min), the shortest gap between two shown interstitials.
	 */
	private static final int MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI = 150000;
	/**
	 * The same preferences the app used for its trigger count, so a stored count carries over.
	 */
	private static final String REVENUE_PREFS_NAME = "REVENUE_PREFS_NAME";
	private static final String INTERSTITIAL_TRIGGER_COUNT_TAG = "INTERSTITIAL_TRIGGER_COUNT";

	private boolean googlePlayServiceItsAvailable   = false;
	private boolean buildConfigDebug;
	private Context context;

	InterstitialAd adsInterstitial = null;

	/**
	 * True between onAdOpened and onAdClosed.
	 */
	boolean displayed = false;
	/**
	 * Set by each show and cleared by the handler after MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI.
	 */
	boolean blockedTime = false;

	private Handler blockedTimeHandler = new Handler();
	private Runnable blockedTimeReleaser = new Runnable() {
		@Override public void run() {
			blockedTime = false;
		}
	};

	public AdsInterstitial(Context context, boolean googlePlayServiceItsAvailable, boolean buildConfigDebug) {
		this.buildConfigDebug = buildConfigDebug;
		this.context = context;
		this.googlePlayServiceItsAvailable = googlePlayServiceItsAvailable;
	}

	/**
	 * Only the first unit is used; the app never passes a second one.
	 */
	public void prepareAds(String adsUnitId, String adsSecondUnitId, final AdListener adsInterstitialAdListener){
		adsInterstitial = new InterstitialAd(context);
		adsInterstitial.setAdUnitId(adsUnitId);
		adsInterstitial.setAdListener(new AdListener(){
			@Override public void onAdFailedToLoad(int i) {
				adsInterstitialAdListener.onAdFailedToLoad(i);
			}

			@Override public void onAdOpened() {
				displayed = true;
				adsInterstitialAdListener.onAdOpened();
			}

			@Override public void onAdClosed() {
				displayed = false;
				adsInterstitialAdListener.onAdClosed();
			}
		});
	}

	public void loadAds(){
		// Only loads while Play services are available and no ad is held.
		if(googlePlayServiceItsAvailable && !adsInterstitial.isLoaded())
			adsInterstitial.loadAd(buildInterstitialRequest());
	}

	public AdRequest buildInterstitialRequest(){
		if(buildConfigDebug){
			//gera um testerId por device
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Debug builds mark this device as a test device by the upper-cased MD5 of ANDROID_ID.
			final String deviceID = StringUtil.md5(android_id).toUpperCase();
			return new AdRequest.Builder()
					// This id will make this device test
					.addTestDevice(deviceID)
					.build();
		} else
			return new AdRequest.Builder().build();
	}

	/**
	 * Shows the loaded ad, if any, and starts the cool-down. The trigger count is left as it is.
	 */
	public void showAds(){
		if(adsInterstitial.isLoaded()){
			adsInterstitial.show();
			// Set right after show(), so a second call before the ad opens is already declined.
			blockedTime = true;
			blockedTimeHandler.postDelayed(blockedTimeReleaser, MIN_TIME_TO_SHOW_INTERSTITIAL_MILLI);
		}
	}

	public boolean isDisplayed(){
		return displayed;
	}

	/**
	 * True when an ad is loaded, the stored count is at least interval and no cool-down runs.
	 * Example: count 9 with interval 10 gives false.
	 */
	public boolean canBeDisplayed(int interval){
		return adsInterstitial.isLoaded() && getInterstitialTriggerCount() >= interval && !blockedTime;
	}

	public void increment(int value){
		saveInterstitialTriggerCount(getInterstitialTriggerCount() + value);
	}

	public void increment(){
		increment(1);
	}

	public void resetInterstitialTriggerCount(){
		saveInterstitialTriggerCount(0);
	}

	private int getInterstitialTriggerCount(){
		return context.getSharedPreferences(REVENUE_PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(INTERSTITIAL_TRIGGER_COUNT_TAG, 0);
	}

	private void saveInterstitialTriggerCount(int interstitialTriggerCount){
		SharedPreferences.Editor editor = context.getSharedPreferences(REVENUE_PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(INTERSTITIAL_TRIGGER_COUNT_TAG, interstitialTriggerCount);
		editor.commit();
	}
}
