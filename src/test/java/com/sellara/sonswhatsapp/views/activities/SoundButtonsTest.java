/*
 * Robolectric tests that launch the sound listing activity, press the buttons of the rows its grid
 * adapter builds, then check the media player, the buttons' drawables and the SoundManager's
 * state. The create listener collects every MediaPlayer the app makes. player() demands exactly
 * one of them, so each test also checks that the app keeps reusing a single player. Packaged
 * sounds get the data source "asset@" plus their offset, which lets assertPlayingSource compare it
 * against the offset openSound gives. Time-driven steps such as a sound ending or the prank dialog
 * closing are reached by idling the main looper for set spans.
 */
package com.sellara.sonswhatsapp.views.activities;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellara.sonswhatsapp.AppHost;
import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;
import com.sellara.sonswhatsapp.repository.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Play / stop, favourite and the "Windows" prank, pressing the grid's row buttons. */
@RunWith(RobolectricTestRunner.class)
public class SoundButtonsTest {

    /**
     * Filled by the create listener in setUp, one entry per MediaPlayer the app creates during the
     * test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private SoundListingActivity activity;
    private SoundManager sounds;

    @Before
    public void setUp() throws Exception {
        // Catches the app's player; a packaged sound's data source is its offset in the package.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A sound that starts at offset 1234 in the package becomes "asset@1234", the same string
        // assertPlayingSource builds from openSound.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        activity = AppHost.launch(AppHost.launcherIntent());
        // This is the activity's own SoundManager, so the usage points, favourites and new flags
        // read here are the ones the buttons change.
        sounds = activity.soundManager;
    }

    @Test
    public void playShowsStopThenEndOrSecondPressResets() throws Exception {
        String acao = activity.getString(R.string.acao);
        Sound sound = sounds.findSound(acao);
        assertEquals(View.VISIBLE, row(acao).findViewById(R.id.new_flag).getVisibility());

        // The first press starts the sound, hides the new flag, clears its new state and counts
        // one usage point.
        press(acao, R.id.sound_item_btn);
        assertPlaying(sound);
        assertEquals(R.drawable.stop, drawable(acao, R.id.sound_item_btn));
        assertEquals(View.INVISIBLE, row(acao).findViewById(R.id.new_flag).getVisibility());
        assertFalse(sounds.isNewSound(sound));
        assertEquals(1, sounds.getSoundUsagePoints(sound));

        // Idling for the sound's length lets its completion run, which clears the playing name and
        // brings back the play icon.
        ShadowLooper.idleMainLooper(AppHost.SOUND_DURATION_MS, MILLISECONDS);
        assertEquals("", sounds.getPlayingSoundName());
        assertEquals(R.drawable.play, drawable(acao, R.id.sound_item_btn));

        // This press starts the sound again and the next one stops it, so the usage points reach 2
        // and stopping adds none.
        press(acao, R.id.sound_item_btn);
        press(acao, R.id.sound_item_btn);
        assertEquals(State.STOPPED, shadowOf(player()).getState());
        assertEquals("", sounds.getPlayingSoundName());
        assertEquals(R.drawable.play, drawable(acao, R.id.sound_item_btn));
        assertEquals(2, sounds.getSoundUsagePoints(sound));
    }

    @Test
    public void mostUsedIsOrderedByUsage() throws Exception {
        String acao = activity.getString(R.string.acao);
        String buzina = activity.getString(R.string.buzina);
        // Acao gets one start and buzina two, with an idle before each buzina press so the press
        // starts the sound instead of stopping it; at 2 points against 1, buzina comes first.
        press(acao, R.id.sound_item_btn);
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(AppHost.SOUND_DURATION_MS, MILLISECONDS);
            press(buzina, R.id.sound_item_btn);
        }
        choose(R.string.activ_sound_listing_most_used);
        ListAdapter adapter = activity.soundGrid.getAdapter();
        // Only the two sounds that were played are listed.
        assertEquals(2, adapter.getCount());
        assertEquals(buzina, ((Sound) adapter.getItem(0)).getTitle());
        assertEquals(acao, ((Sound) adapter.getItem(1)).getTitle());
    }

    @Test
    public void starTogglesPersistsAndFavouritesFollow() throws Exception {
        String acao = activity.getString(R.string.acao);
        Sound sound = sounds.findSound(acao);
        assertEquals(R.drawable.unfavorite, drawable(acao, R.id.star_btn));
        // Starring a sound that was never played leaves it with 3 usage points, so adding a
        // favourite is worth three here.
        press(acao, R.id.star_btn);
        assertEquals(R.drawable.favorite, drawable(acao, R.id.star_btn));
        // A fresh SoundManager reads the favourite back, which shows it was stored and not only
        // held in memory.
        assertTrue(new SoundManager(activity).isFavorite(sound));
        assertEquals(3, sounds.getSoundUsagePoints(sound));

        choose(R.string.activ_sound_listing_favorites);
        ListAdapter adapter = activity.soundGrid.getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals(sound, adapter.getItem(0));

        // Unstarring empties the category, shows its text; usage rises only on adding.
        press(acao, R.id.star_btn);
        // The very adapter taken before unstarring is now empty, so the favourites list changes in
        // place.
        assertTrue(adapter.isEmpty());
        assertFalse(new SoundManager(activity).isFavorite(sound));
        assertEquals(3, sounds.getSoundUsagePoints(sound));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(activity.getString(R.string.empty_list_text_favorites),
                ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void windowsOpensPrankThatPlaysPegadinha() throws Exception {
        String windows = activity.getString(R.string.windows);
        Sound pegadinha = sounds.findSound(activity.getString(R.string.pegadinha_do_malandro));
        // Switches to the "all" category so that the Windows row is in the grid.
        choose(R.string.activ_sound_listing_all);

        Dialog dialog = pressWindows(windows);
        // The dialog is still up after 4100 ms and gone by 4200 ms, when the pegadinha sound is
        // playing on the single player.
        ShadowLooper.idleMainLooper(4100, MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertPlayingSource(pegadinha);

        // Then by touch, cancel and dismiss, each once the last sound and timer are over.
        for (int way = 0; way < 3; way++) {
            // Waits 4200 ms so that the last pegadinha sound and the dialog's timer are over
            // before the next press.
            ShadowLooper.idleMainLooper(4200, MILLISECONDS);
            dialog = pressWindows(windows);
            if (way == 0) {
                // A touch down at (1, 1) on the dialog's container closes it at once.
                dialog.findViewById(R.id.windows_dialog_container)
                        .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            } else if (way == 1) {
                dialog.cancel();
            } else {
                dialog.dismiss();
            }
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertPlayingSource(pegadinha);
        }

        // While another sound plays, Windows just plays.
        ShadowLooper.idleMainLooper(4200, MILLISECONDS);
        // With risada playing, pressing Windows opens no new dialog (the latest one is still the
        // loop's last) and plays the Windows sound itself.
        press(activity.getString(R.string.risada), R.id.sound_item_btn);
        press(windows, R.id.sound_item_btn);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertPlaying(sounds.findSound(windows));
    }

    private Dialog pressWindows(String windows) {
        // The latest dialog from before the press lets assertNotSame prove the press opened a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        press(windows, R.id.sound_item_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertPlaying(Sound sound) {
        // Only the player state and data source are checked here; assertPlaying also checks the
        // manager's playing name.
        assertPlayingSource(sound);
        assertEquals(sound.getTitle(), sounds.getPlayingSoundName());
    }

    private void assertPlayingSource(Sound sound) {
        assertEquals(State.STARTED, shadowOf(player()).getState());
        assertEquals(DataSource.toDataSource("asset@" + sounds.openSound(sound).getStartOffset()),
                shadowOf(player()).getDataSource());
    }

    private MediaPlayer player() {
        // Fails if the app has made no player or more than one.
        assertEquals(1, players.size());
        return players.get(0);
    }

    private void choose(int category) throws Exception {
        Spinner spinner = (Spinner) activity.findViewById(R.id.categories_spinner);
        // The category is found by its text's position in the spinner's adapter and then selected
        // there.
        spinner.setSelection(((ArrayAdapter) spinner.getAdapter()).getPosition(activity.getString(category)));
        // Idles 100 ms and then calls AppHost.settle so the grid reflects the new category before
        // the caller reads it.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        AppHost.settle(activity);
    }

    private void press(String title, int button) {
        assertTrue(row(title).findViewById(button).performClick());
    }

    private int drawable(String title, int button) {
        // Gives the resource id the background was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(row(title).findViewById(button).getBackground()).getCreatedFromResId();
    }

    /** The row the grid's adapter binds for the sound titled so. */
    private View row(String title) {
        ListAdapter adapter = activity.soundGrid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Sound) adapter.getItem(i)).getTitle().equals(title)) {
                // Passing a null convertView makes the adapter bind a new view, so each call shows
                // the state at that moment.
                return adapter.getView(i, null, activity.soundGrid);
            }
        }
        // A title that is not in the current category fails the test.
        throw new AssertionError(title + " not in the grid");
    }
}
