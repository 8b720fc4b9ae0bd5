/*
 * Checks search on the sound listing. setUp expands the search action view after launch, and the
 * tests type queries into the activity's search view and read the grid titles through StartTest.
 * Typing filters without submitting, and submitting writes an analytics log line under the GAv4
 * tag. Collapsing the search view reloads the category shown before, which here lists acao and
 * buzina. Matching ignores accents and case, reaches sounds through their tags, and lists each
 * sound once.
 */
package com.sellara.sonswhatsapp.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Search and its matching rule: accents, case and tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SoundListingActivity activity;
    private MenuItem searchItem;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.launch(AppHost.launcherIntent());
        searchItem = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        searchItem.expandActionView();
        ShadowLooper.idleMainLooper();
    }

    private List<String> type(String query) {
        // Passing false filters as the user types without submitting; idling shows the filtered
        // list before it is read.
        activity.searchView.setQuery(query, false);
        ShadowLooper.idleMainLooper();
        return StartTest.titles(activity);
    }

    /**
     * Turns string resource ids into titles in the given order, so expected lists read in grid
     * order.
     */
    private List<String> titles(int... ids) {
        String[] titles = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            titles[i] = activity.getString(ids[i]);
        }
        return Arrays.asList(titles);
    }

    @Test
    public void typingFiltersSubmitIsReportedAndClosingReloadsTheCategory() throws Exception {
        assertEquals(titles(R.string.pegadinha_do_malandro), type("malandro"));

        // Passing true submits, which is checked only through the log line, found by scanning
        // every GAv4 entry.
        activity.searchView.setQuery("malandro", true);
        boolean reported = false;
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4")) {
            reported |= hit.msg.contains("category=sound_search, action=apply, label=malandro");
        }
        assertTrue(reported);

        searchItem.collapseActionView();
        // The reload after collapsing runs in the background, so settle is needed rather than a
        // single idle.
        AppHost.settle(activity);
        assertEquals(titles(R.string.acao, R.string.buzina), StartTest.titles(activity));
    }

    @Test
    public void searchIgnoresAccentsAndCaseAndMatchesTagsOnce() {
        assertEquals(titles(R.string.acao), type("acao"));
        // Upper case and accented letters must match the same sound as the plain query.
        assertEquals(titles(R.string.acao), type("AÇÃO"));
        // These two queries are expected to reach risada and windows through their tags.
        assertEquals(titles(R.string.risada), type("gargalh"));
        assertEquals(titles(R.string.windows), type("MICROSOFT"));
        // A query that could hit a sound by its title and by a tag still lists it once.
        assertEquals(titles(R.string.risada), type("ri"));
    }
}
