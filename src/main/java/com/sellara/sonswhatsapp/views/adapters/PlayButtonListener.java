/*
 * Forwards a tap on a sound's play button to the adapter's context, which must implement
 * SoundActionListener, as onPlayButton.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final SoundListAdapter adapter;

    PlayButtonListener(SoundListAdapter soundListAdapter) {
        this.adapter = soundListAdapter;
    }

    @Override
    public void onClick(View view) {
        ((SoundActionListener) adapter.context).onPlayButton(view);
    }
}
