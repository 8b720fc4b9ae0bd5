/*
 * Checks the category spinner of the sound listing: which categories it offers and in what order,
 * which sounds each one shows, how Most used is ranked, and which category SoundPreferences opens
 * on for each app version. Tests launch the activity through AppHost. A category is picked by
 * setting the spinner to its index in the sound manager's category list. AppHost.settle waits for
 * background loads, and the grid titles are read through StartTest helpers. A fake recorder is
 * registered for RECORD_SOUND_ACTION whenever My sounds should appear. Titles are compared as
 * resource strings, so the expectations follow the app's locale.
 */
package com.sellara.sonswhatsapp.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.storage.SoundPreferences;

import br.com.sellara.standardlibrary.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Categories and the rules they rest on: the category list, Most used, new-sound seeding. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * The Robolectric application of the current test; its preferences and files start empty for
     * each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private String s(int id) {
        return app.getString(id);
    }

    /**
     * Makes RECORD_SOUND_ACTION resolve to a made-up activity, so the package manager reports a
     * recorder; the expected lists show My sounds only once this has run.
     */
    private void installRecorder() {
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "com.example.recorder";
        recorder.activityInfo.name = "com.example.recorder.Record";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), recorder);
    }

    private List<String> show(SoundListingActivity activity, String category) throws Exception {
        // The spinner position is taken from getAllCategories, so this relies on the spinner
        // listing categories in that same order.
        StartTest.spinner(activity).setSelection(activity.soundManager.getAllCategories().indexOf(category));
        // settle waits until the loading view is hidden, so the titles read next belong to the
        // chosen category.
        AppHost.settle(activity);
        return StartTest.titles(activity);
    }

    @Test
    public void choosingACategoryShowsItsSoundsOrItsEmptyText() throws Exception {
        installRecorder();
        // A file placed in the records folder before launch is listed as a recording titled by its
        // name without the extension, gravacao.
        File records = new File(FileUtil.getAppPublicMediaAudioRecordsFolderPath(app));
        records.mkdirs();
        new File(records, "gravacao.3gpp").createNewFile();
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        // One usage point on risada makes it the only sound in Most used; sounds with no points
        // stay out of it.
        activity.soundManager.addUsagePoints(activity.soundManager.findSound(s(R.string.risada)), 1);

        Map<String, List<String>> expected = new HashMap<>();
        expected.put(s(R.string.activ_sound_listing_most_used), Arrays.asList(s(R.string.risada)));
        // Favorites is empty because the test marks no sound as a favourite.
        expected.put(s(R.string.activ_sound_listing_favorites), Arrays.<String>asList());
        expected.put(s(R.string.activ_sound_listing_my_sounds), Arrays.asList("gravacao"));
        // New sounds holds the two sounds seeded as new, acao and buzina, the same two that the
        // SoundPreferences test finds flagged.
        expected.put(s(R.string.activ_sound_listing_new_sounds), Arrays.asList(s(R.string.acao), s(R.string.buzina)));
        // All lists every packaged sound plus the recording, while the two named categories below
        // split the packaged sounds three and three.
        expected.put(s(R.string.activ_sound_listing_all), Arrays.asList(s(R.string.acao), s(R.string.ai_que_burro),
                s(R.string.buzina), "gravacao", s(R.string.pegadinha_do_malandro), s(R.string.risada), s(R.string.windows)));
        expected.put(s(R.string.category_classics), Arrays.asList(s(R.string.ai_que_burro), s(R.string.risada), s(R.string.windows)));
        expected.put(s(R.string.category_pranks), Arrays.asList(s(R.string.acao), s(R.string.buzina), s(R.string.pegadinha_do_malandro)));
        Spinner spinner = StartTest.spinner(activity);
        // Matching the counts first ensures no expected category is missing from the spinner; a
        // spinner category absent from the map would fail against a null list.
        assertEquals(expected.size(), spinner.getCount());
        for (int i = 0; i < spinner.getCount(); i++) {
            String category = (String) spinner.getItemAtPosition(i);
            assertEquals(category, expected.get(category), show(activity, category));
            // An empty category shows the empty view with a text of its own rather than an empty
            // grid.
            if (category.equals(s(R.string.activ_sound_listing_favorites))) {
                assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
                assertEquals(s(R.string.empty_list_text_favorites),
                        ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
            }
        }
    }

    private List<Object> spinnerItems() throws Exception {
        // Each call launches a fresh activity, so the spinner reflects the recorder state at that
        // moment.
        Spinner spinner = StartTest.spinner(AppHost.launch(AppHost.launcherIntent()));
        Object[] items = new Object[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i);
        }
        return Arrays.asList(items);
    }

    @Test
    public void builtInCategoriesComeFirstAndMySoundsNeedsARecorder() throws Exception {
        // Without a recorder the list omits My sounds, and the built-in categories precede the
        // named ones.
        assertEquals(Arrays.<Object>asList(s(R.string.activ_sound_listing_most_used), s(R.string.activ_sound_listing_favorites),
                s(R.string.activ_sound_listing_new_sounds), s(R.string.activ_sound_listing_all),
                s(R.string.category_classics), s(R.string.category_pranks)), spinnerItems());

        installRecorder();

        // Once a recorder exists, My sounds sits right after Favorites and ahead of New sounds.
        assertEquals(Arrays.<Object>asList(s(R.string.activ_sound_listing_most_used), s(R.string.activ_sound_listing_favorites),
                s(R.string.activ_sound_listing_my_sounds), s(R.string.activ_sound_listing_new_sounds),
                s(R.string.activ_sound_listing_all), s(R.string.category_classics), s(R.string.category_pranks)), spinnerItems());
    }

    @Test
    public void mostUsedIsOrderedByTheSumOfUsagePoints() throws Exception {
        SoundListingActivity activity = AppHost.launch(AppHost.launcherIntent());
        // Points add up per sound: risada gets 2 twice for 4, so the totals are buzina 5, risada 4
        // and windows 3.
        int[][] ratings = {{R.string.risada, 2}, {R.string.buzina, 5}, {R.string.windows, 3}, {R.string.risada, 2}};
        for (int[] rating : ratings) {
            activity.soundManager.addUsagePoints(activity.soundManager.findSound(s(rating[0])), rating[1]);
        }

        // Highest total first gives buzina, risada, windows.
        assertEquals(Arrays.asList(s(R.string.buzina), s(R.string.risada), s(R.string.windows)),
                show(activity, s(R.string.activ_sound_listing_most_used)));
    }

    @Test
    public void newSoundsAreFlaggedOnceAndNewOpensOnlyOnANewVersionThatHasSome() {
        String all = s(R.string.activ_sound_listing_all), newSounds = s(R.string.activ_sound_listing_new_sounds);
        // acao and buzina start flagged as new, and windows does not.
        SoundPreferences first = new SoundPreferences(app);
        assertTrue(first.isNewSound("acao") && first.isNewSound("buzina"));
        assertFalse(first.isNewSound("windows"));
        first.setNewSound("acao", false);
        first.savePreferredCategory(all);

        // A fresh instance at the same version sees the cleared flag and the saved category, so
        // both were stored rather than held in the first instance.
        SoundPreferences sameVersion = new SoundPreferences(app);
        assertFalse(sameVersion.isNewSound("acao"));
        assertEquals(all, sameVersion.getPreferredCategory());

        // Raising the package version code makes the next SoundPreferences see an upgrade; buzina
        // is still flagged, so New sounds is preferred over the saved All.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SoundPreferences newVersion = new SoundPreferences(app);
        assertFalse(newVersion.isNewSound("acao"));
        assertEquals(newSounds, newVersion.getPreferredCategory());

        newVersion.setNewSound("buzina", false);
        newVersion.savePreferredCategory(all);
        // At version 3 no sound is flagged new any more, so the saved All stays preferred.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        assertEquals(all, new SoundPreferences(app).getPreferredCategory());
    }
}
