package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Child views of one sound row, kept in the row's tag so a recycled row skips the lookups.
 */
class ItemHolder {
    final TextView label;
    final ImageButton soundButton;
    final ImageButton sendButton;
    final View favoriteButton;
    final View configButton;
    final View newFlag;

    ItemHolder(TextView label, ImageButton soundButton, ImageButton sendButton, View favoriteButton, View configButton, View newFlag) {
        this.label = label;
        this.soundButton = soundButton;
        this.sendButton = sendButton;
        this.favoriteButton = favoriteButton;
        this.configButton = configButton;
        this.newFlag = newFlag;
    }
}
