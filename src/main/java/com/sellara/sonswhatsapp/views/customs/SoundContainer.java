package com.sellara.sonswhatsapp.views.customs;

import android.view.View;

import com.sellara.sonswhatsapp.models.beans.Sound;

/**
 * Interface implemented by activities that will contain many sounds.</br>
 * This interface defines a set of actions related to the sounds
 * that need to be implemented by the container.
 * 
 *
 */
public interface SoundContainer {
	
	/**
	 * Called when should send the sound.<br />
	 */
	public void onShareSound(View soundBtn, boolean showAppsList);
	
	/**
	 * Called when the favorite sound button is click.<br />
	 */
	public void onFavoriteSound(View soundBtn);
	
	/**
	 * Called when the configure sound button is click.<br />
	 */
	public void onConfigSound(View soundBtn);
	
	/**
	 * Called when the sound play button is clicked.
	 * This method should be called prior to the actions
	 * performed on the {@link SoundListAdapter} class, 
	 * to properly handle the action. For example, a 
	 * selected sound should warn that it was deselected.
	 */
	public void onPlayButton(View soundBtn);
	
	/**
	 * Called after the play button is clicked.
	 * This method should be called prior to the actions
	 * performed on the {@link SoundListAdapter} class, 
	 * to properly handle the action. For example, a 
	 * selected sound should warn that it was deselected.
	 */
	public void soundWillBePlayed(View soundBtn, Sound sound);
	
	/**
	 * Called when the sound play finishes.
	 * This method should be called prior to the actions
	 * performed on the {@link SoundListAdapter} class, 
	 * to properly handle the action. For example, a 
	 * selected sound should warn that it was deselected.
	 */
	public void soundPlayed();
	
	/**
	 * Gets the name of the sound 
	 * that is being played. Returns null if there is no playing sound.
	 * 
	 * @return The name of the sound tag
	 */
	public String getPlayingSoundName();
	
	/**
	 * Checks if the sound passed by parameter is in the
	 * list of favorites sounds.
	 * 
	 * @param sound The sound that will be checked
	 * @return true if the sound is in the favorites list, false otherwise
	 */
	public boolean isSoundFavorite(Sound sound);
	
	/**
	 * Gets the number of usage points of a sound
	 * 
	 * @param sound The sound that will be checked
	 * @return The number of usage points
	 */
	public int getSoundUsagePoints(Sound sound);
	
	/**
	 * Checks if the sound is marked as a new sound
	 * 
	 * @param sound The sound that will be checked
	 * @return true if the "new sound" flag is set, false otherwise
	 */
	public boolean isNewSound(Sound sound);
}
