package com.sellara.sonswhatsapp.views.adapters;

import android.view.View;

/**
 * Forwards a send tap to the activity as onShareSound with true.
 */
class SendButtonListener implements View.OnClickListener {
    final SoundListAdapter adapter;

    SendButtonListener(SoundListAdapter soundListAdapter) {
        this.adapter = soundListAdapter;
    }

    @Override
    public void onClick(View view) {
        ((SoundActionListener) adapter.context).onShareSound(view, true);
    }
}
