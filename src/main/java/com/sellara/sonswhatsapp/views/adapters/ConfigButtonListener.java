/*
 * Forwards a tap on a sound's config button to the adapter's context, which must implement
 * SoundActionListener, as onConfigSound.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;

class ConfigButtonListener implements View.OnClickListener {
    final SoundListAdapter adapter;

    ConfigButtonListener(SoundListAdapter soundListAdapter) {
        this.adapter = soundListAdapter;
    }

    @Override
    public void onClick(View view) {
        ((SoundActionListener) adapter.context).onConfigSound(view);
    }
}
