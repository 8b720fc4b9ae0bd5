/*
 * Connects the search box to the activity: each text change filters the sound list and restarts
 * the focus timer, while a submit sends an analytics event and drops focus.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SoundListingActivity activity;

    SearchQueryListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String trimmedQuery = query.trim();
        activity.analytics.sendEvent(activity.analyticsEvents.searchSubmittedEvent(trimmedQuery));
        activity.searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Whitespace is trimmed first, so "dog " filters the same as "dog".
        String trimmedText = newText.trim();

        activity.filterSounds(trimmedText);
        activity.restartFocusTimer();

        return true;
    }
}
