/*
 * Handles picks in the category spinner: choosing a position other than the current
 * selectedCategoryIndex selects that category and reports it to analytics.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SoundListingActivity activity;

    SpinnerSelectionListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.selectedCategoryIndex != position) {
            // The value returned by selectCategory is what goes into categorySelectedEvent;
            // picking the current position again sends nothing.
            activity.analytics.sendEvent(activity.analyticsEvents.categorySelectedEvent(activity.selectCategory(position)));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Don't perform any action
    }
}
