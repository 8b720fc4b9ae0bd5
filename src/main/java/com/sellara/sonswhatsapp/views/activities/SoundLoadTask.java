package com.sellara.sonswhatsapp.views.activities;

import android.os.AsyncTask;
import android.view.View;

import com.sellara.sonswhatsapp.model.Sound;
import com.sellara.sonswhatsapp.views.adapters.SoundListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a category's sounds in the background, then installs a new adapter on the main thread.
 */
class SoundLoadTask extends AsyncTask<String, Integer, List<Sound>> {

    private String category = null;
    final SoundListingActivity activity;

    SoundLoadTask(SoundListingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<Sound> doInBackground(String... params) {
        return loadSounds(params);
    }

    @Override
    protected void onPostExecute(List<Sound> results) {
        showSounds(results);
    }

    protected void showSounds(List<Sound> sounds) {
        // An empty result still installs an adapter, which clears the old rows, and shows the
        // empty view for the category.
        if (sounds.isEmpty()) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.setGridAdapter(new SoundListAdapter(sounds, activity, activity.isWhatsAppSendMode()));
            activity.updateEmptyView(category);
        } else {
            activity.setGridAdapter(new SoundListAdapter(sounds, activity, activity.isWhatsAppSendMode()));
        }

        activity.loadingView.setVisibility(View.GONE);
    }

    protected List<Sound> loadSounds(String... params) {
        List<Sound> sounds = new ArrayList<Sound>();

        // Without a parameter, category stays null and an empty list is shown.
        if (params.length > 0) {
            category = params[0];
            sounds = activity.soundManager.getSoundsByCategory(category);
        }

        return sounds;
    }
}
