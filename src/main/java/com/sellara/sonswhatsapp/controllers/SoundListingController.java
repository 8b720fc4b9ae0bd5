/*
 * Gives activities one object that forwards their requests to three business objects built from
 * the same Context: SoundBO for playback, listings and the favorites, most-used and own-recording
 * lists, StorageBO for per-sound stored values and preferences, and RingtoneBO for setting
 * ringtones. Most methods pass straight through. setFavorite, addUsagePoints and addMySound each
 * make two calls in a fixed order so that stored values and SoundBO's lists change together.
 */
package com.sellara.sonswhatsapp.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.sellara.sonswhatsapp.models.beans.Sound;
import com.sellara.sonswhatsapp.models.bos.RingtoneBO;
import com.sellara.sonswhatsapp.models.bos.SoundBO;
import com.sellara.sonswhatsapp.models.bos.StorageBO;

import java.io.File;
import java.util.List;

/**
 * This class is a controller from package Activities for the SoundBO class,
 * dedicated to intermediate requests from Activities.
 * 
 */
public class SoundListingController {

	private SoundBO soundBo = null;
	private StorageBO storageBo = null;
	private RingtoneBO ringtoneBo = null;
	
	public SoundListingController(Context context) {
		this.soundBo = new SoundBO(context);
		this.storageBo = new StorageBO(context);
		this.ringtoneBo = new RingtoneBO(context);
	}
	
	public String getPlayingSoundName() {
		return this.soundBo.getPlayingSoundName();
	}
	
	public void setPlayingSoundName(String playingSoundName) {
		this.soundBo.setPlayingSoundName(playingSoundName);
	}
	
	public List<String> getAllCategories() {
		return this.soundBo.getAllCategories();
	}
	
	/**
	 * Any exception SoundBO raises during playback is passed on to the caller unchanged.
	 */
	public void playSound(Sound sound) throws Exception {
		this.soundBo.playSound(sound);
	}
	
	public AssetFileDescriptor getSoundDescriptor(Sound sound) {
		return this.soundBo.getSoundDescriptor(sound);
	}
	
	public void stopSound() {
		this.soundBo.stopSound();
	}
	
	public void setNewSound(Sound sound, boolean newStatus) {
		// Stored values are keyed by the file name without its extension, so two sounds that share
		// a base name also share their flags and points.
		this.storageBo.setNewSound(sound.getFileNameNoExt(), newStatus);
	}
	
	public boolean isNewSound(Sound sound) {
		return this.storageBo.isNewSound(sound.getFileNameNoExt());
	}
	
	public void setAlarmRingtone(Sound sound) {
		this.ringtoneBo.setAlarmRingtone(sound);
	}
	
	public void setNotificationRingtone(Sound sound) {
		this.ringtoneBo.setNotificationRingtone(sound);
	}

	public int getNewSoundsQuantity() {
		return this.storageBo.getNewSoundsQuantity();
	}
	
	/**
	 * With a category the search is narrowed to it; the one-argument overload below searches
	 * without one.
	 */
	public List<Sound> searchSounds(String keywords, String category) {
		return this.soundBo.searchSounds(keywords, category);
	}
	
	public List<Sound> searchSounds(String keywords) {
		return this.soundBo.searchSounds(keywords);
	}
	
	public List<Sound> getSounds(String category) {
		return this.soundBo.getSounds(category);
	}

	public boolean isFavorite(Sound sound) {
		return this.storageBo.isFavorite(sound.getFileNameNoExt());
	}
	
	public void setFavorite(Sound sound, boolean newStatus) {
		// The stored flag is written first, then SoundBO's favorites list is updated to match it,
		// adding the sound for true and removing it for false.
		this.storageBo.setFavorite(sound.getFileNameNoExt(), newStatus);
		if(newStatus == true) {
			this.soundBo.addToFavorites(sound);
		}
		else {
			this.soundBo.removeFromFavorites(sound);
		}
	}

	public Sound getSoundByName(String fileName) {
		return this.soundBo.getSoundsByName(fileName);
	}

	public void addUsagePoints(Sound sound, int points) {
		// Points are added in storage before the sound is added to SoundBO's most-used list.
		this.storageBo.addUsagePoints(sound.getFileNameNoExt(), points);
		this.soundBo.addToMostUsed(sound);
	}
	
	public int getSoundUsagePoints(Sound sound) {
		return this.storageBo.getSoundUsagePoints(sound.getFileNameNoExt());
	}
	
	public void savePreferredCategory(String category) {
		this.storageBo.savePreferredCategory(category);
	}
	
	public String getPreferredCategory() {
		return this.storageBo.getPreferredCategory();
	}

	public boolean isPlaying() {
		return this.soundBo.isPlaying();
	}

    public boolean isToShowSoundRecorderTutorial() {
        return this.storageBo.isToShowSoundRecorderTutorial();
    }

    public void turnOffSoundRecorderTutorial() {
        this.storageBo.turnOffSoundRecorderTutorial();
    }

    public boolean deleteSound(Sound sound) {
        return this.soundBo.deleteSound(sound);
    }

    public void renameMySound(Sound sound, String newName) {
        this.soundBo.renameMySound(sound, newName);
    }

    public void addMySound(Uri uri) {
        // The file behind the uri is moved into the library first, and the returned moved File,
        // not the uri, is what gets registered.
        File moved = this.soundBo.moveMySoundToLibrary(uri);
        this.soundBo.addMySound(moved);
    }

    public Intent createVoiceRecordIntent() {
        return this.soundBo.createVoiceRecordIntent();
    }
}
