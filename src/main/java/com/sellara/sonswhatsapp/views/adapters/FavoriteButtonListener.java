/*
 * Forwards a tap on a sound's favorite button to the adapter's context, which must implement
 * SoundActionListener, as onFavoriteSound.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;

class FavoriteButtonListener implements View.OnClickListener {
    final SoundListAdapter adapter;

    FavoriteButtonListener(SoundListAdapter soundListAdapter) {
        this.adapter = soundListAdapter;
    }

    @Override
    public void onClick(View view) {
        ((SoundActionListener) adapter.context).onFavoriteSound(view);
    }
}
