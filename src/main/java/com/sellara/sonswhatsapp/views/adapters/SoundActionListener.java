/*
 * Callbacks that SoundListAdapter requires of its context: actions for a row's buttons plus
 * lookups for new, favorite and currently playing state used to draw each row.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;

import com.sellara.sonswhatsapp.model.Sound;

public interface SoundActionListener {
    void onPlayButton(View view);
    void onFavoriteSound(View view);
    void onConfigSound(View view);
    void onShareSound(View view, boolean whatsApp);
    boolean isFavorite(Sound sound);
    boolean isNewSound(Sound sound);
    String getPlayingName();
    int getSoundUsagePoints(Sound sound);
    String getLocalizedName(String categoryName);
    void stopPlayback();
}
