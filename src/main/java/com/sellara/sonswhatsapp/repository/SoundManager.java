package com.sellara.sonswhatsapp.repository;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.sellara.sonswhatsapp.model.Sound;
import com.sellara.sonswhatsapp.storage.RingtoneSetter;
import com.sellara.sonswhatsapp.storage.SoundFileStore;
import com.sellara.sonswhatsapp.storage.SoundPreferences;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Single entry point for sound data. Files and lists go to the file store, and per-sound flags,
 * usage points and names go to preferences keyed by sound id.
 */
public class SoundManager {

    private SoundFileStore soundFileStore = null;
    private SoundPreferences preferences = null;
    private RingtoneSetter ringtoneSetter = null;

    public SoundManager(Context context) {
        soundFileStore = new SoundFileStore(context);
        preferences = new SoundPreferences(context);
        ringtoneSetter = new RingtoneSetter(context);
    }

    public String getPlayingSoundName() {
        return soundFileStore.getPlayingSoundName();
    }

    public void setPlayingSoundName(String playingSoundName) {
        soundFileStore.setPlayingSoundName(playingSoundName);
    }

    public List<String> getAllCategories() {
        return soundFileStore.getAllCategories();
    }

    public void playSound(Sound sound) throws IOException {
        soundFileStore.playSound(sound);
    }

    public AssetFileDescriptor openSound(Sound sound) {
        return soundFileStore.openSound(sound);
    }

    public void stopSound() {
        soundFileStore.stopSound();
    }

    public void setNewSound(Sound sound, boolean newSound) {
        preferences.setNewSound(sound.getId(), newSound);
    }

    /**
     * return preferences favorite sound flag status
     */
    public boolean isFavorite(Sound sound) {
        return preferences.isFavorite(sound.getId());
    }

    public boolean setAsAlarm(Sound sound) {
        return ringtoneSetter.setAsAlarm(sound);
    }

    public boolean setAsNotification(Sound sound) {
        return ringtoneSetter.setAsNotification(sound);
    }

    public List searchSounds(String query) {
        return soundFileStore.searchSounds(query);
    }

    public List getSoundsByCategory(String category) {
        return soundFileStore.getSoundsByCategory(category);
    }

    /**
     * sets a sound as a favorite on preferences
     */
    public void setFavorite(Sound sound, boolean favorite) {
        // The preference flag is written first, then the store's favourite list is updated to
        // match: true adds, false removes.
        preferences.setFavorite(sound.getId(), favorite);
        if (favorite) {
            soundFileStore.addFavorite(sound);
        } else {
            soundFileStore.removeFavorite(sound);
        }
    }

    public Sound findSound(String title) {
        return soundFileStore.findSound(title);
    }

    public void addUsagePoints(Sound sound, int points) {
        // The points are added by sound id, then the sound is handed to the file store to update.
        preferences.addUsagePoints(sound.getId(), points);
        soundFileStore.addToMostUsed(sound);
    }

    public int getSoundUsagePoints(Sound sound) {
        return preferences.getSoundUsagePoints(sound.getId());
    }

    public void savePreferredCategory(String category) {
        preferences.savePreferredCategory(category);
    }

    public String getPreferredCategory() {
        return preferences.getPreferredCategory();
    }

    public boolean isPlaying() {
        return soundFileStore.isPlaying();
    }

    public boolean isDownloaded(Sound sound) {
        return soundFileStore.isDownloaded(sound);
    }

    public boolean delete(Sound sound) {
        return soundFileStore.deleteSound(sound);
    }

    /**
     * return preferences new sound flag status
     */
    public boolean isNewSound(Sound sound) {
        return preferences.isNewSound(sound.getId());
    }

    public void renameSound(Sound sound, String newName) {
        // The name changes in both the file store and, once the file is renamed, the preferences
        // entry for the sound's id.
        if (soundFileStore.renameSound(sound, newName)) {
            preferences.renameSound(sound.getId(), newName);
        }
    }

    /**
     * Returns null when the uri does not resolve to a file.
     */
    public Sound getSoundFromUri(Uri uri) {
        File fp = soundFileStore.moveMySoundToLibrary(uri);
        if (fp != null) {
            return soundFileStore.addMySound(fp);
        }
        return null;
    }

    public String getCategoryName(String category) {
        return preferences.getCategoryName(category);
    }
}
