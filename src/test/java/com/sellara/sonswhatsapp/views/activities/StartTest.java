/*
 * Robolectric tests of the listing screen at launch and of the cache clean-up. The first start
 * selects the new sounds category, and a later start restores the category chosen before the
 * pause. The clean-up deletes a cache file over 1048576 bytes but keeps one of exactly that size.
 * spinner() and titles() are static helpers that read the action bar spinner and the grid's titles
 * for these tests and for others.
 */
package com.sellara.sonswhatsapp.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen at start and the cache clean-up at start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Spinner spinner(SoundListingActivity activity) {
        // The categories spinner sits in the action bar's custom view, not in the content layout.
        return (Spinner) activity.getSupportActionBar().getCustomView().findViewById(R.id.categories_spinner);
    }

    static List<String> titles(SoundListingActivity activity) {
        Adapter adapter = activity.soundGrid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((Sound) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void firstStartOfAVersionWithNewSoundsShowsTheNewCategory() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());

        assertTrue(spinner(activity).isShown());
        assertEquals(activity.getString(R.string.activ_sound_listing_new_sounds), spinner(activity).getSelectedItem());
        assertTrue(((GridView) activity.findViewById(R.id.activ_sound_listing_grid_view_sounds)).isShown());
        // On a first start the new sounds category holds acao and buzina, in that order.
        assertEquals(Arrays.asList(activity.getString(R.string.acao), activity.getString(R.string.buzina)), titles(activity));
        assertTrue(activity.findViewById(R.id.banner_area).isShown());
    }

    @Test
    public void laterStartOpensTheLastChosenCategory() throws Exception {
        SoundListingActivity first = AppHost.launch(AppHost.launcherIntent());
        String classics = first.getString(R.string.category_classics);
        // The position comes from getAllCategories, so it relies on the spinner listing the
        // categories in that same order.
        spinner(first).setSelection(first.soundManager.getAllCategories().indexOf(classics));
        AppHost.settle(first);
        // The first activity is paused before the second launch, and the second launch is expected
        // to open classics.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);

        SoundListingActivity second = AppHost.launch(AppHost.launcherIntent());

        assertEquals(classics, spinner(second).getSelectedItem());
        assertEquals(Arrays.asList(second.getString(R.string.ai_que_burro), second.getString(R.string.risada),
                second.getString(R.string.windows)), titles(second));
    }

    private static File cacheFile(long size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.ogg");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sets the file's exact size without writing content, and the file is
            // created if it does not exist.
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void startEmptiesACacheOverOneMegabyte() throws Exception {
        // 1048577 bytes is one byte over 1 MiB.
        File file = cacheFile(1048577);

        AppHost.launch(AppHost.launcherIntent());

        // Polls every 20 ms, for at most 250 rounds (about 5 s), until the launch has removed the
        // file.
        for (int i = 0; i < 250 && file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
    }

    @Test
    public void cacheOfOneMegabyteOrLessIsKept() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        // The file is made after launch, so the launch's own clean-up cannot reach it. Running the
        // task directly then shows that exactly 1048576 bytes is kept, which means the limit is
        // strictly "over".
        File file = cacheFile(1048576);

        new CacheCleanupTask(activity).run();

        assertTrue(file.exists());
    }
}
