/*
 * Reacts to the search action item: expanding it sends a search-opened analytics event, and
 * collapsing it reselects a category.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class MenuActionListener implements MenuItemCompat.OnActionExpandListener {
    final SoundListingActivity activity;

    MenuActionListener(SoundListingActivity soundListingActivity) {
        this.activity = soundListingActivity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        activity.analytics.sendEvent(activity.analyticsEvents.searchOpenedEvent());

        // Returning true lets the action item expand; false would keep it collapsed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // An index of -1 means no category has been recorded as selected, so the index reported by
        // currentCategoryIndex is used instead.
        if (activity.selectedCategoryIndex != -1) {
            activity.selectCategory(activity.selectedCategoryIndex);
        } else {
            activity.selectCategory(activity.currentCategoryIndex());
        }

        return true;
    }
}
