package com.sellara.sonswhatsapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.sellara.standardlibrary.util.PackageUtil;

import com.sellara.sonswhatsapp.R;

import java.util.Map;

/**
 * Business object used to handle the storage operations.
 * This class contains operations that use some of 
 * the storage operations available, such as {@link SharedPreferences}.
 *  
 */
public class SoundPreferences {
	
	/**
	 * Favorites, new-sound flags and usage points are all keyed by sound name, so each kind lives
	 * in its own preferences file to keep the keys from colliding.
	 */
	private static final String FAVORITES_PREFS_NAME = "FavoritesPrefsFile";
	private static final String NEW_SOUND_PREFS_NAME = "NewSoundPrefsFile";      
	private static final String MOST_USED_PREFS_NAME = "MostUsedPrefsFile";
	private static final String USAGE_PREFERENCES_NAME = "UsagePrefsFile";
	private static final String LAST_INSTALLED_APP_VERSION = "LastInstalledAppVersion";
	private static final String USAGE_PREFERENCE_CATEGORY = "UsagePrefCategory";
	private static final String SOUND_RECORDER_TUTORIAL_FLAG = "SoundRecorderTutorialFlag";
	
	private SharedPreferences favoritePreferences = null;
	private SharedPreferences newSoundPreferences = null;
	private SharedPreferences mostUsedPreferences = null;
	private SharedPreferences usagePreferences = null;
	
	//revenue preferences constants
	private static final String REVENUE_PREFS_NAME = "REVENUE_PREFS_NAME";
	private static final String INTERSTITIAL_TRIGGER_COUNT_TAG = "INTERSTITIAL_TRIGGER_COUNT";
	private SharedPreferences revenuePreferences = null;
		
	private Context myContext;
		
	public SoundPreferences(Context context) {
		this.favoritePreferences = context.getSharedPreferences(FAVORITES_PREFS_NAME, Context.MODE_PRIVATE);
		this.newSoundPreferences = context.getSharedPreferences(NEW_SOUND_PREFS_NAME,  Context.MODE_PRIVATE);
		this.mostUsedPreferences = context.getSharedPreferences(MOST_USED_PREFS_NAME,  Context.MODE_PRIVATE);
		this.usagePreferences = context.getSharedPreferences(USAGE_PREFERENCES_NAME,  Context.MODE_PRIVATE);
		this.revenuePreferences = context.getSharedPreferences(REVENUE_PREFS_NAME, Context.MODE_PRIVATE);
		
		this.myContext = context;
		
		// Runs last because it reads myContext, which is assigned just above.
		this.initializeNewSounds();
	}
	
	/**
	 * Saves the bookmark for a sound.</br>
	 * Named tags represent the sound that will be bookmarked.</br>
	 * Use *true* to add the bookmark and *false* to remove the bookmark.
	 * 
	 * @param named
	 * @param status
	 */
	public void setFavorite(String named, boolean status) {
		// commit() writes synchronously, so the value is on disk when this method returns; its
		// boolean result is ignored.
		SharedPreferences.Editor editor = this.favoritePreferences.edit();
		editor.putBoolean(named, status);
		editor.commit();
	}
	
	/**
	 * Sets or removes the new sound flag.</br>
	 * Named tags represent the sound that will have the new sound flag.</br>
	 * Use *true* to add the flag and *false* to remove the flag.
	 * 
	 * @param named
	 * @param status
	 */
	public void setNewSound(String named, boolean status) {
		SharedPreferences.Editor editor = this.newSoundPreferences.edit();
		editor.putBoolean(named, status);
		editor.commit();
	}
	
	/**
	 * Checks if a sound is in the list of favorites. </br>
	 * Named tags represent the sound that will be checked for bookmark.
	 * 
	 * @param named
	 * @return
	 */
	public boolean isFavorite(String named) {
		return this.favoritePreferences.getBoolean(named, false);
	}
	
	/**
	 * Moves the favorite flag, the new sound flag and the usage points of a renamed sound
	 * from its old id to its new id, which is the new name.
	 * 
	 * @param oldId The sound id before the rename
	 * @param newName The new sound name
	 */
	public void renameSound(String oldId, String newName) {
		boolean favorite = this.isFavorite(oldId);
		boolean newSound = this.isNewSound(oldId);
		int points = this.getSoundUsagePoints(oldId);
		// Removed before the put, so a new name equal to the old id keeps its value.
		this.favoritePreferences.edit().remove(oldId).putBoolean(newName, favorite).commit();
		this.newSoundPreferences.edit().remove(oldId).putBoolean(newName, newSound).commit();
		this.mostUsedPreferences.edit().remove(oldId).putInt(newName, points).commit();
	}
	
	/**
	 * Checks if a sound is marked as a new sound. </br>
	 * Named tags represent the sound that will be checked for the new sound flag.
	 * 
	 * @param named
	 * @return
	 */
	public boolean isNewSound(String named) {
		return this.newSoundPreferences.getBoolean(named, false);
	}
	
	/*
	 * If the new sounds flag was not set yet, set all the new sounds
	 * to true.
	 */
	private void initializeNewSounds() {
		String[] newSounds = this.myContext.getResources().getStringArray(R.array.new_sounds);
		for(String soundFileName : newSounds) {
			// Only absent keys are seeded, so a sound whose flag was already cleared to false
			// stays cleared on later launches.
			if(!this.newSoundPreferences.contains(soundFileName)) {
				this.setNewSound(soundFileName, true);
			}
		}
		
		//if this is the first execution for this new app version, 
		//and if there are new sounds in this new version of the app,
		//then automatically open the new sounds tab
		if (this.getLastInstalledAppVersion() < PackageUtil.getAppVersionCode(this.myContext) &&
			this.getNewSoundsQuantity() > 0) {
				this.saveLastInstalledAppVersion();
				this.savePreferredCategory(myContext.getString(R.string.activ_sound_listing_new_sounds));
		}
	}
	
	/**
	 * Saves the current app version in the shared preferences
	 *
	 */
	private void saveLastInstalledAppVersion() {
		SharedPreferences.Editor editor = this.usagePreferences.edit();
		editor.putInt(LAST_INSTALLED_APP_VERSION, PackageUtil.getAppVersionCode(this.myContext));
		editor.commit();
	}
	
	/**
	 * Gets the last saved app version code from the shared preferences
	 * @return
	 */
	private int getLastInstalledAppVersion() {
		return this.usagePreferences.getInt(LAST_INSTALLED_APP_VERSION, -1);
	}
	
	/**
	 * Gets the number of sounds flagged as new from the shared preferences
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public int getNewSoundsQuantity() {
		// The cast holds as long as this file is written only through setNewSound, which stores
		// booleans.
		Map<String, Boolean> newSounds = 
				(Map<String, Boolean>) this.newSoundPreferences.getAll();
		int isNewSoundCount = 0;
		// Cleared sounds stay in the map with false and are not counted, so this returns 0 once
		// every flag is cleared.
		for (Boolean isNewSound : newSounds.values()) {
			if (isNewSound) {
				isNewSoundCount++;
			}
		}
		return isNewSoundCount;
	}
	
	/**
	 * Adds usage points to a sound.</br>
	 * Named tags represent the sound that will added the points.</br>
	 * 
	 * @param named Sound names
	 * @param points Number of points to be added 
	 */
	public void addUsagePoints(String named, int points) {
		SharedPreferences.Editor editor = this.mostUsedPreferences.edit();
		// Adds to the stored total. Example: 3 stored plus 2 points stores 5. An unknown sound
		// starts from 0.
		editor.putInt(named, this.getSoundUsagePoints(named) + points);
		editor.commit();
	}
	
	/**
	 * Gets the number of usage points for a sound.</br>
	 * Named tags represent the sound that will be checked for points.
	 * 
	 * @param named Sound names
	 * @return Number of points
	 */
	public int getSoundUsagePoints(String named) {
		return this.mostUsedPreferences.getInt(named, 0);
	}
	
	/**
	 * Saves the user preferred sound list to open on launch.
	 * @param preferredCategory The preferred category
	 */
	public void savePreferredCategory(String preferredCategory) {
		SharedPreferences.Editor editor = this.usagePreferences.edit();
		editor.putString(USAGE_PREFERENCE_CATEGORY, preferredCategory);
		editor.commit();
	}
	
	/**
	 * The user preferred category to be opened on launch.
	 * 
	 * @return The user preferred category, the default is the new sound category
	 */
	public String getPreferredCategory() {
		// Until a category is saved, launch opens the new sounds category.
		return this.usagePreferences.getString(USAGE_PREFERENCE_CATEGORY, myContext.getString(R.string.activ_sound_listing_new_sounds));
	}
	
	/**
	 * The localized name of a category, read from its category_ string resource.
	 * 
	 * @param category The original category name
	 * @return The localized name, or the resource name when there is none
	 */
	public String getCategoryName(String category) {
		return SoundFileStore.getResourceString("category_" + category, this.myContext);
	}
	
	/**
	 * Saves the setting that turns off the sound recorder tutorial.
	 */
	public void turnOffSoundRecorderTutorial() {
		SharedPreferences.Editor editor = this.usagePreferences.edit();
		editor.putBoolean(SOUND_RECORDER_TUTORIAL_FLAG, false);
		editor.commit();
	}
	
	/**
	 * Checks if the sound recorder tutorial should be shown
	 * 
	 * @return true if the sound recorder tutorial should be shown
	 */
	public boolean isToShowSoundRecorderTutorial(){
		// Defaults to true, so the tutorial shows until turnOffSoundRecorderTutorial is called.
		return this.usagePreferences.getBoolean(SOUND_RECORDER_TUTORIAL_FLAG, true);
	}
	
	public void saveInterstitialTriggerCount(int interstitialTriggerCount) {
		SharedPreferences.Editor editor = this.revenuePreferences.edit();
		editor.putInt(INTERSTITIAL_TRIGGER_COUNT_TAG, interstitialTriggerCount);
		editor.commit();
	}
	
	public int getInterstitialTriggerCount() {
		// Reads 0 until a count has been saved.
		return this.revenuePreferences.getInt(INTERSTITIAL_TRIGGER_COUNT_TAG, 0);
	}
	
}
