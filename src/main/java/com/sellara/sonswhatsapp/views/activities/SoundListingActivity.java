/*
 * Shows a grid of sounds picked by a category spinner in the action bar or by a search query,
 * plays them, and lets the user share, favourite, rename, delete or set them as alarm or
 * notification sound. onCreate binds the views, builds the spinner and reads the launch action to
 * enter pick mode or WhatsApp recording mode. The first onResume calls selectCategory, whose
 * loadSoundsFor shows the loading view and hands the category to SoundLoadTask; adapters reach the
 * grid through setGridAdapter, wrapped for an alpha-in animation. currentSound is set when the
 * context menu opens and read when an item is chosen, while pendingSound holds a sound whose alarm
 * or notification action waits on a permission or settings screen and is replayed from
 * onActivityResult or onRequestPermissionsResult. Each successful play, favourite, share or
 * ringtone action adds usage points, raises the encouraging counter and raises the interstitial
 * trigger count.
 */
package com.sellara.sonswhatsapp.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sellara.standardlibrary.models.encouragings.FriendlyAppEncouraging;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.FileUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.views.activities.SellaraBaseActivity;
import br.com.sellara.standardlibrary.views.activities.IWappInstallationListener;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.analytics.SoundAnalyticsEvents;
import com.sellara.sonswhatsapp.model.Sound;
import com.sellara.sonswhatsapp.repository.SoundManager;
import com.sellara.sonswhatsapp.views.adapters.CategoryAdapter;
import com.sellara.sonswhatsapp.views.adapters.SoundActionListener;
import com.sellara.sonswhatsapp.views.adapters.SoundListAdapter;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class SoundListingActivity extends SellaraBaseActivity implements IWappInstallationListener, SoundActionListener {

    // ----------------------------------------------- Private static Constant -----------------------------------

    private static final int PICK_WHATSAPP_REQCODE = 333, PICK_OTHERS_REQCODE = 332, RECORD_SOUND_REQCODE = 4420,
            ACTION_MANAGE_WRITE_SETTINGS_REQ_CODE = 4424, WRITE_EXTERNAL_STORAGE_ALARM_REQ_CODE = 221,
            ACTION_MANAGE_WRITE_SETTINGS_NOT_REQ_CODE = 4423, WRITE_EXTERNAL_STORAGE_NOT_REQ_CODE = 222,
            RECORD_AUDIO_PERMISSION_REQ_CODE = 225;

    /**
     * Key for the grid's saved scroll state, written in onSaveInstanceState and read back into
     * gridState.
     */
    private static final String GRID_STATE_BUNDLE = "GRID_STATE_BUNDLE";

    /**
     * Passed twice to FocusDelayTimer in restartFocusTimer, so the 7000 ms value is used for both
     * timer arguments.
     */
    private static final long FOCUS_DELAY = 7000;

    // ----------------------------------------------- Private Property ------------------------------------------

    private Sound currentSound, pendingSound;

    /**
     * Set in onCreateOptionsMenu and hidden there when no app can handle RECORD_SOUND_ACTION.
     */
    private MenuItem voiceRecordItem;

    /**
     * Built in inflateActionBarView; its positions index the list from
     * soundManager.getAllCategories, which onPause and restoreSelectedCategory rely on.
     */
    private Spinner categorySpinner;

    SoundManager soundManager = null;
    SoundAnalyticsEvents analyticsEvents;
    GridView soundGrid = null;
    /**
     * Scroll state restored from the bundle, held until setGridAdapter installs an adapter and
     * then cleared, so it is applied only once.
     */
    private Parcelable gridState = null;

    SearchView searchView = null;
    View emptyView = null, loadingView = null;
    private TextView loadingText = null;

    /**
     * Non-null only while the full-screen dialog from showWindowsDialog is open;
     * dismissWindowsDialog nulls it.
     */
    private Dialog windowsDialog = null;

    /**
     * Set only by handleIntentAction from the launch action; both false for a normal launch.
     */
    private boolean pickMode = false, whatsappMode = false;

    /**
     * Stays -1 until selectCategory first runs, which is how onResume tells the first resume from
     * later ones.
     */
    int selectedCategoryIndex = -1;

    /**
     * Id of the sound this activity started, or null; playSound compares against it to turn a
     * second press into a stop.
     */
    private String playingSoundName = null;

    /**
     * Created lazily on the first restartFocusTimer call and reused afterwards.
     */
    private CountDownTimer focusTimer = null;

    // ----------------------------------------------- Override Methods ------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so leaving by back, up or an error reports a cancel to a
        // picking caller; only onShareSound in pick or WhatsApp mode replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_sound_listing);

        // Must exist before setupActionBar, because bindCategoryAdapter and the spinner read the
        // category list from it.
        this.soundManager = new SoundManager(this);
        this.analyticsEvents = (SoundAnalyticsEvents) this.analytics.getAnalyticsEvents();

        // Hardware volume keys adjust the music stream while this activity is in front, not the
        // ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Order matters: setupActionBar creates categorySpinner, which restoreSelectedCategory
        // uses, and handleIntentAction must set pickMode and whatsappMode before the grid adapter
        // is built, since isWhatsAppSendMode reads them then.
        this.bindViews();
        this.setupActionBar();
        this.handleIntentAction();
        this.restoreSelectedCategory();

        this.observeBannerLayout();

        this.startCacheCleanup();
    }

    private void startCacheCleanup() {
        // The cache is cleaned off the UI thread.
        new Thread(new CacheCleanupTask(this)).start();
    }

    private void observeBannerLayout() {
        final View banner = findViewById(R.id.admob_banner);
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, banner));
    }

    /**
     * Sets up the banner with a listener that also gets the offline banner view and prepares the
     * interstitial with its API key string. AdsLoaderRunnable is then posted to the UI thread so
     * the loading runs there even when this method is called from another thread.
     */
    final void prepareAds() {
        adsRevenueController.prepareAdsBanner((AdView) findViewById(R.id.admob_banner), new AdLoadListener(this, findViewById(R.id.offline_banner)));
        adsRevenueController.prepareAdsInterstitial(getString(R.string.apikey_admob_interstitial));

        runOnUiThread(new AdsLoaderRunnable(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The grid's scroll state is saved separately because each category load or search
        // replaces the adapter; setGridAdapter puts it back once new data is in place.
        outState.putParcelable(GRID_STATE_BUNDLE, soundGrid.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onResume, so gridState is already set when the first
        // selectCategory in onResume starts loading.
        gridState = savedInstanceState.getParcelable(GRID_STATE_BUNDLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // -1 means selectCategory has not run yet in this instance, so only the first resume loads
        // the preferred category; later resumes keep the grid as it is.
        if (selectedCategoryIndex == -1) {
            // currentCategoryIndex looks up the stored preferred category, saved by onPause, in
            // the current list.
            this.selectCategory(currentCategoryIndex());
        }
    }

    @Override
    protected void onPause() {
        // The spinner position indexes the same list the category adapter was built from, so it
        // maps back to the category name stored as the preferred category; currentCategoryIndex looks
        // that name up again on the next create or resume.
        String selectedCategory = soundManager.getAllCategories().get(categorySpinner.getSelectedItemPosition());
        soundManager.savePreferredCategory(selectedCategory);

        // Playback stops whenever the activity leaves the foreground.
        soundManager.stopSound();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activ_sound_listing, menu);

        // Get the SearchView and set its query listener
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The support MenuItemCompat call is needed to reach the action view of a support-library
        // menu item.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        voiceRecordItem = menu.findItem(R.id.action_voice_record);

        // The record item stays visible only when some app resolves RECORD_SOUND_ACTION. When it
        // is hidden, updateEmptyView finds no action view and shows the no-app text for My Sounds.
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (!PackageUtil.isAvailableIntent(this, intent)) {
            voiceRecordItem.setVisible(false);
        }

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuActionListener(this));
        setOverflowMenuIcon(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Restarts the full countdown: cancel then start, so each call pushes the timer's finish a
     * further 7000 ms from now rather than stacking timers.
     */
    final void restartFocusTimer() {
        if (focusTimer == null) {
            focusTimer = new FocusDelayTimer(this, FOCUS_DELAY, FOCUS_DELAY);
        }

        focusTimer.cancel();
        focusTimer.start();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Grid item views carry the sound name as their tag, which is the key findSound expects.
        // The menu items below all use Menu.NONE as id, so onContextItemSelected has to tell them
        // apart by title.
        String soundName = (String) v.getTag();
        currentSound = soundManager.findSound(soundName);

        menu.setHeaderTitle(currentSound.getTitle());

        if (PackageUtil.isWhatsAppInstalled(this)) {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.activ_sound_item_menu_share);
        }
        // Delete and rename are offered only for sounds that are not assets; assets are read
        // through openSound.
        if (!currentSound.isAsset()) {
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.activ_sound_item_menu_delete);
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.activ_sound_item_menu_rename);
        }
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.activ_sound_item_menu_notification_ringtone);
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.activ_sound_item_menu_alarm_ringtone);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Matches the chosen item's title against the same string resources used when building the
     * menu and acts on currentSound, which onCreateContextMenu set for the pressed item.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle().equals(getString(R.string.activ_sound_item_menu_share))) {
            shareSound(currentSound);
        } else if (item.getTitle().equals(getString(R.string.activ_sound_item_menu_delete))) {
            showDeleteConfirm(currentSound);
        } else if (item.getTitle().equals(getString(R.string.activ_sound_item_menu_rename))) {
            showRenameDialog(currentSound);
        } else if (item.getTitle().equals(getString(R.string.activ_sound_item_menu_alarm_ringtone))) {
            setAsAlarm(currentSound);
        } else if (item.getTitle().equals(getString(R.string.activ_sound_item_menu_notification_ringtone))) {
            setAsNotification(currentSound);
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Used both from the context menu and right after a recording is saved, so a new recording
     * gets a title at once. The edit field is prefilled with the current title, and
     * RenameClickListener receives the field and the sound to apply the new name on the positive
     * button.
     */
    protected void showRenameDialog(Sound sound) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_rename_sound, null);
        final EditText ediText = (EditText) layout.findViewById(R.id.text_content_edit);
        ediText.setText(sound.getTitle());

        builder.setView(layout)
                .setTitle(getString(R.string.dialog_rename_title))
                .setNegativeButton(R.string.activ_sound_listing_negative_btn_rename, null)
                .setPositiveButton(R.string.activ_sound_listing_positive_btn_rename,
                        new RenameClickListener(this, ediText, sound));

        AlertDialog dialog = builder.create();
        dialog.show();

        // The buttons are restyled only after show(), because AlertDialog creates its buttons when
        // it is shown and getButton returns null before that.
        Button btn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        btn1.setTextColor(Color.BLACK);

        Button btn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn2.setBackgroundColor(Color.parseColor("#f5f5f5"));
        btn2.setTextColor(Color.BLACK);
    }

    protected void showDeleteConfirm(Sound sound) {
        // The deletion itself happens in DeleteClickListener once the user confirms.
        AlertDialogUtil.showConfirmAlert(this, R.string.activ_sound_listing_confirm_delete, R.drawable.delete, new DeleteClickListener(this, sound));
    }

    /**
     * Up navigation is turned into selecting the first category; returning null means no parent
     * activity intent is supplied.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        categorySpinner.setSelection(0);
        return null;
    }

    // ----------------------------------------------- Private Methods -----------------------------------------

    private void bindViews() {
        loadingView = findViewById(R.id.loading_view);
        loadingText = (TextView) findViewById(R.id.loading_text);
        emptyView = findViewById(R.id.empty_view);
        soundGrid = (GridView) findViewById(R.id.activ_sound_listing_grid_view_sounds);
        // The grid shows this view on its own when its adapter is empty; loadSoundsFor hides it
        // while loading and loadCategory hides it after setting an adapter.
        soundGrid.setEmptyView(findViewById(R.id.empty_view));
    }

    /**
     * Picks the empty-list text and arrow position by comparing categoryName with the localized
     * category names. Favorites and any other category get fresh params that only centre the
     * arrow. My Sounds points the arrow at the record action: with that view at screen x 600 the
     * arrow gets a left margin of 585. The My Sounds branch edits the existing params instead of
     * replacing them.
     */
    void updateEmptyView(String categoryName) {
        TextView emptyText = (TextView)emptyView.findViewById(R.id.empty_text);
        ImageView emptyArrow = (ImageView)emptyView.findViewById(R.id.arrow);

        if (categoryName.equals(getString(R.string.activ_sound_listing_favorites))) {
            emptyText.setText(R.string.empty_list_text_favorites);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emptyArrow.setLayoutParams(params1);
            emptyArrow.requestLayout();

        } else if (categoryName.equals(getString(R.string.activ_sound_listing_my_sounds))) {

            // A null result means the record action has no view on screen, for example when
            // onCreateOptionsMenu hid it because no recorder app exists.
            View v = findViewById(R.id.action_voice_record);
            if (v != null) {
                emptyText.setText(R.string.empty_list_text_my_sounds);
                int coords[] = new int[2];
                v.getLocationOnScreen(coords);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyArrow.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(coords[0] - 15, 0, 0, 0);
                emptyArrow.setLayoutParams(layoutParams);
                emptyArrow.requestLayout();
            } else {
                emptyText.setText(R.string.empty_list_text_my_sounds_no_app);
                emptyArrow.setVisibility(View.INVISIBLE);
            }

        } else {
            emptyText.setText(R.string.empty_list_text_most_used);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emptyArrow.setLayoutParams(params);
            emptyArrow.requestLayout();
        }
    }

    // ----------------------------------------------- Action Bar ----------------------------------------------
    private void restoreSelectedCategory() {
        categorySpinner.setSelection(currentCategoryIndex());
    }

    /**
     * Returns -1 when the stored preferred category is not in the category list.
     */
    final int currentCategoryIndex() {
        String category = soundManager.getPreferredCategory();
        return indexOfCategory(category);
    }

    private int indexOfCategory(String category) {
        List<String> categories = soundManager.getAllCategories();
        // indexOf returns the first equal entry, or -1 when the name is absent.
        return categories.indexOf(category);
    }

    /**
     * Starts an asynchronous load for the category at index, then records the index so onResume
     * will not load again. The returned name is the category that was started.
     */
    String selectCategory(int index) {
        List<String> categories = soundManager.getAllCategories();
        String selectedCategory = categories.get(index);
        loadSoundsFor(selectedCategory);

        selectedCategoryIndex = index;

        return selectedCategory;
    }

    /**
     * The title and home icon are turned off so the custom spinner view takes over the action bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBar.setCustomView(createActionBarView());
        actionBar.setDisplayShowCustomEnabled(true);
    }

    private View createActionBarView() {
        View spinnerContainer = inflateActionBarView();

        // The selection listener is attached before the adapter is bound.
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        bindCategoryAdapter();

        return spinnerContainer;
    }

    @SuppressLint("NewApi")
    private View inflateActionBarView() {
        LayoutInflater inflater = getLayoutInflater();
        View view =  inflater.inflate(R.layout.custom_actionbar_spinner, null);

        categorySpinner = (Spinner) view.findViewById(R.id.categories_spinner);

        try {
            // Caps the dropdown height at 70 percent of the screen by reaching Spinner's private
            // mPopup field through reflection; on a 1920 px tall display the popup gets 1344 px.
            // If the field is missing, holds another popup type or cannot be read, the catch below
            // leaves the default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(categorySpinner);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = (int) (size.y * 0.7);
            popupWindow.setHeight(height);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException exception) {
            // silently fails...
        }

        return view;
    }

    private void bindCategoryAdapter() {
        // Built from the same category list that onPause and selectCategory index into, so spinner
        // positions and list indexes stay aligned.
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, soundManager.getAllCategories());
        categorySpinner.setAdapter(categoryAdapter);
    }

    // ----------------------------------------------- Option Items --------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The record item is handled here and reported as consumed; every other item goes to the
        // base class.
        boolean result = true;

        int itemId = item.getItemId();

        if (itemId == R.id.action_voice_record) {
            this.startVoiceRecording();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * When the storage permission is missing, ensureStoragePermission starts a request and returns
     * false, and onRequestPermissionsResult calls this method again after a grant. It passes null
     * as pending sound, which clears any sound waiting for an alarm or notification permission.
     * The analytics event is sent only after the recorder has launched.
     */
    public void startVoiceRecording() {
        if (ensureStoragePermission(RECORD_AUDIO_PERMISSION_REQ_CODE, null)) {
            try {
                Intent recordIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                startActivityForResult(recordIntent, RECORD_SOUND_REQCODE);
                analytics.sendEvent(analyticsEvents.voiceRecordEvent("initialized"));
            } catch (ActivityNotFoundException e) {
                AlertDialogUtil.showBugAlert(this, getString(R.string.dont_have_voice_record_app));
                e.printStackTrace();
            }
        }
    }

    // ----------------------------------------------- Activity Results ----------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes returns by request code: a saved recording goes to the rename dialog and a
        // cancelled one is ignored; the WhatsApp share return hides the loading view that
        // launchShareIntent showed, whatever the result code. The write-settings returns retry the
        // pending action, which checks Settings.System.canWrite again and reopens the settings
        // screen if it is still refused. The chooser share code 332 has no branch.
        if (requestCode == RECORD_SOUND_REQCODE) {
            if (resultCode == RESULT_OK) {
                Sound sound = getSoundFromIntent(data);

                if (sound != null) {
                    showRenameDialog(sound);

                } else {
                    AlertDialogUtil.showBugAlert(this, getString(R.string.record_sound_problem));
                }
            }
        } else if (requestCode == PICK_WHATSAPP_REQCODE) {
            loadingView.setVisibility(View.GONE);

        } else if (requestCode == ACTION_MANAGE_WRITE_SETTINGS_REQ_CODE) {
            if (pendingSound != null) {
                setAsAlarm(pendingSound);
            }

        } else if (requestCode == ACTION_MANAGE_WRITE_SETTINGS_NOT_REQ_CODE) {
            if (pendingSound != null) {
                setAsNotification(pendingSound);
            }
        }
    }

    /**
     * Turns the recorder's returned URI into a Sound through soundManager. On success it refreshes
     * the grid and selects My Sounds in the spinner, so the new recording lands in the category
     * that lists it; null means the URI could not be converted.
     */
    protected Sound getSoundFromIntent(Intent data) {
        Sound sound = soundManager.getSoundFromUri(data.getData());

        if (sound != null) {
            analytics.sendEvent(analyticsEvents.voiceRecordEvent("user_sound_saved"));

            ((AlphaInAnimationAdapter) soundGrid.getAdapter()).notifyDataSetChanged();
            int index = indexOfCategory(getString(R.string.activ_sound_listing_my_sounds));
            categorySpinner.setSelection(index);
        }
        return sound;
    }


    // -------------------------------------------- Intent Actions ---------------------------------------------
    private void handleIntentAction() {
        // Without an action neither mode is set, so isWhatsAppSendMode depends only on whether
        // WhatsApp is installed.
        if (getIntent() == null || getIntent().getAction() == null) {
            return;
        }

        // A generic pick through ACTION_PICK or ACTION_GET_CONTENT and WhatsApp's recording action
        // each set their own flag; one action string can match only one of them.
        if (getIntent().getAction().equals(Intent.ACTION_PICK) || getIntent().getAction().equals(Intent.ACTION_GET_CONTENT)) {
            pickMode = true;
            analytics.sendEvent(analyticsEvents.pickRequestEvent("others"));
        }
        if (getIntent().getAction().equals("com.whatsapp.action.WHATSAPP_RECORDING")) {
            whatsappMode = true;
            analytics.sendEvent(analyticsEvents.pickRequestEvent("whatsapp"));
        }
    }

    /**
     * Decides the mode passed to each new SoundListAdapter: a pick launch gives false, a WhatsApp
     * recording launch gives true, and a normal launch gives true only while WhatsApp is
     * installed.
     */
    final boolean isWhatsAppSendMode() {
        boolean whatsAppSendMode = false;

        if (pickMode) {
            // a generic pick request never uses the WhatsApp send mode
        } else if (whatsappMode) {
            whatsAppSendMode = true;

        } else if (PackageUtil.isWhatsAppInstalled(this)) {
            whatsAppSendMode = true;
        }
        return whatsAppSendMode;
    }

    // -------------------------------------------- Grid Methods -----------------------------------------------
    void setGridAdapter(BaseAdapter adapter) {
        AlphaInAnimationAdapter wrapperAdapter = new AlphaInAnimationAdapter(adapter);
        wrapperAdapter.setAbsListView(soundGrid);
        soundGrid.setAdapter(wrapperAdapter);

        if (gridState != null) {
            soundGrid.onRestoreInstanceState(gridState);
            gridState = null;
        }
    }

    /**
     * Stops playback and shows the loading view with the loading text before starting
     * SoundLoadTask with the category, so the grid's empty view does not show while data is still
     * coming.
     */
    private void loadSoundsFor(String category) {
        soundManager.stopSound();
        emptyView.setVisibility(View.GONE);
        loadingText.setText(getString(R.string.loading_sound));
        loadingView.setVisibility(View.VISIBLE);

        new SoundLoadTask(this).execute(category);
    }

    /**
     * Builds the grid adapter from the category's sounds and hides the empty view after setting
     * it.
     */
    private void loadCategory(String category) {
        List<Sound> sounds = soundManager.getSoundsByCategory(category);
        setGridAdapter(new SoundListAdapter(sounds, this, isWhatsAppSendMode()));

        if (soundGrid.getEmptyView() != null) {
            soundGrid.getEmptyView().setVisibility(View.GONE);
        }
    }

    /**
     * Searches through soundManager.searchSounds with only the query, so the selected category
     * does not limit the results; the grid adapter is replaced by one for the matches.
     */
    final void filterSounds(String query) {
        List<Sound> sounds = soundManager.searchSounds(query);
        setGridAdapter(new SoundListAdapter(sounds, this, isWhatsAppSendMode()));
    }

    /**
     * In pick or WhatsApp recording mode the sound's content URI goes back to the caller as the
     * data of an ACTION_SEND result with read permission granted, and the activity finishes.
     * Otherwise it is shared through launchShareIntent, using the whatsApp flag from the pressed
     * button. A null URI means getShareUri failed, and an error alert is shown with no points
     * added.
     */
    @Override
    public void onShareSound(View view, boolean whatsApp) {
        String soundName = (String) view.getTag();
        Sound sound = soundManager.findSound(soundName);
        Uri uri = getShareUri(sound);

        if (uri != null) {
            if (pickMode || whatsappMode) {
                if (whatsappMode) {
                    analytics.sendEvent(analyticsEvents.shareEvent("whatsapp_pick", sound.getId()));
                } else {
                    analytics.sendEvent(analyticsEvents.shareEvent("others_pick", sound.getId()));
                }

                Intent returnIntent = new Intent(Intent.ACTION_SEND, uri);
                returnIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setResult(RESULT_OK, returnIntent);
                finish();

            } else {
                launchShareIntent(whatsApp, sound, uri);
            }

            // Usage points and encouraging weights used across this class: play 1, alarm or
            // notification 2, favorite 3, share 5. getSoundUsagePoints returns these points.
            soundManager.addUsagePoints(sound, 5);
            encouraging.increment(this, 5);
            adsRevenueController.incrementInterstitialTriggerCount();

        } else {
            AlertDialogUtil.showBugAlert(this, getString(R.string.activ_sound_listing_share_error));
        }
    }

    /**
     * Context-menu path: it always passes false for whatsApp, so sharing goes through the system
     * chooser even though the menu item appears only when WhatsApp is installed. Points and
     * counters match onShareSound.
     */
    public void shareSound(Sound sound) {
        Uri uri = getShareUri(sound);

        if (uri != null) {
            launchShareIntent(false, sound, uri);

            soundManager.addUsagePoints(sound, 5);
            encouraging.increment(this, 5);
            adsRevenueController.incrementInterstitialTriggerCount();

        } else {
            AlertDialogUtil.showBugAlert(this, getString(R.string.activ_sound_listing_share_error));
        }
    }

    /**
     * Targets WhatsApp directly only when the button asked for it and WhatsApp is still installed.
     * That path shows the loading view and uses request code 333, whose return in onActivityResult
     * hides it again. Every other case adds a subject and body and wraps the intent in a chooser.
     * A missing target app is reported by alert instead of crashing.
     */
    private void launchShareIntent(boolean whatsApp, Sound sound, Uri uri) {
        int requestCode;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (whatsApp && PackageUtil.isWhatsAppInstalled(this)) {
            loadingText.setText(getString(R.string.sharing_sound));
            loadingView.setVisibility(View.VISIBLE);
            requestCode = PICK_WHATSAPP_REQCODE;
            shareIntent.setPackage("com.whatsapp");
            analytics.sendEvent(analyticsEvents.shareEvent("whatsapp", sound.getId()));

        } else {
            requestCode = PICK_OTHERS_REQCODE;
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, sound.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.activ_sound_listing_share_msg_body));
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.activ_sound_listing_share_dlg_title));
            analytics.sendEvent(analyticsEvents.shareEvent("others", sound.getId()));
        }

        try {
            startActivityForResult(shareIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            AlertDialogUtil.showBugAlert(this, getString(R.string.activ_sound_listing_sound_share_no_apps));
        }
    }

    /**
     * Packaged sounds are copied into the cache dir under their file name and served through
     * FileProvider; the authority string must match the provider declared for this app. Other
     * sounds are served by it from their local path. Any failure in the copy yields null, which
     * callers report as a share error.
     */
    private Uri getShareUri(Sound sound) {
        Uri finalUri = null;

        if (sound.isAsset()) {
            try {
                AssetFileDescriptor fd = soundManager.openSound(sound);
                // The copy overwrites or creates a file named after the sound in the cache dir;
                // opening the asset, saving or the provider lookup failing all fall to the catch
                // and leave finalUri null.
                File file = FileUtil.save(fd.createInputStream(), getCacheDir().getAbsolutePath() + "/" + sound.getFileName());
                finalUri = FileProvider.getUriForFile(this, "com.sellara.sonswhatsapp.fileprovider", file);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            finalUri = FileProvider.getUriForFile(this, "com.sellara.sonswhatsapp.fileprovider", new File(sound.getLocalPath()));
        }

        return finalUri;
    }

    /**
     * Below API 23 it returns true with no check. On newer versions, if the app may not write
     * system settings, it stores the sound, opens the system write-settings screen for this
     * package and returns false; the caller stops and onActivityResult replays the action with the
     * same request code.
     */
    private boolean ensureWriteSettings(int requestCode, Sound pendingSound) {
        boolean canWrite = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                this.pendingSound = pendingSound;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                this.startActivityForResult(intent, requestCode);

                canWrite = false;
            }
        }

        return canWrite;
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is not granted it stores the sound and returns false in both
     * branches, so callers never continue on the same call. If the system reports no rationale is
     * due, the app's own dialog is shown first and PermissionRequestListener gets the permission
     * and request code; otherwise the system request is made directly. The message for the
     * recording request code is recording-specific text.
     */
    private boolean ensureStoragePermission(final int requestCode, Sound pendingSound) {
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = true;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingSound = pendingSound;

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.ask_permissions_msg);
                if (requestCode == RECORD_AUDIO_PERMISSION_REQ_CODE) {
                    msg = getString(R.string.ask_permissions_msg_recording);
                }

                this.showPermissionDialog(msg, new PermissionRequestListener(this, permissions, requestCode));

            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
            granted = false;
        }

        return granted;
    }

    /**
     * Cancel only closes the dialog, so no request is made and the action that asked for it is
     * dropped.
     */
    private void showPermissionDialog(final String msg, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    /**
     * Each granted result replays the action tied to its request code. A denial, or an empty
     * result array from an interrupted request, does nothing. Codes not handled here are passed to
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_ALARM_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingSound != null) {
                        setAsAlarm(pendingSound);
                    }
                }
                break;

            case WRITE_EXTERNAL_STORAGE_NOT_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingSound != null) {
                        setAsNotification(pendingSound);
                    }
                }
                break;

            case RECORD_AUDIO_PERMISSION_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoiceRecording();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Passes two gates in order: write settings, then storage permission. A gate that fails has
     * already started its request, and the replay comes back into this method so both gates are
     * checked again. Only a true result from soundManager.setAsAlarm adds 2 usage points, raises
     * the counters and shows the centred toast; a false result ends silently.
     */
    private void setAsAlarm(Sound sound) {
        boolean success = false;

        if (ensureWriteSettings(ACTION_MANAGE_WRITE_SETTINGS_REQ_CODE, sound)) {
            if (ensureStoragePermission(WRITE_EXTERNAL_STORAGE_ALARM_REQ_CODE, sound)) {
                if (soundManager.setAsAlarm(sound)) {
                    success = true;
                }
            }
        }

        if (success) {
            soundManager.addUsagePoints(sound, 2);
            encouraging.increment(this, 2);
            adsRevenueController.incrementInterstitialTriggerCount();

            analytics.sendEvent(analyticsEvents.optionEvent("option_alarm", sound.getId()));

            Toast toast = Toast.makeText(this, R.string.alarm_sound_set_success, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same gates, rewards and toast as setAsAlarm, but once both gates pass pendingSound is
     * cleared whether or not soundManager managed to set the sound.
     */
    private void setAsNotification(Sound sound) {
        boolean success = false;

        if (ensureWriteSettings(ACTION_MANAGE_WRITE_SETTINGS_NOT_REQ_CODE, sound)) {
            if (ensureStoragePermission(WRITE_EXTERNAL_STORAGE_NOT_REQ_CODE, sound)) {
                if (soundManager.setAsNotification(sound)) {
                    success = true;
                }
                pendingSound = null;
            }
        }

        if (success) {
            soundManager.addUsagePoints(sound, 2);
            encouraging.increment(this, 2);
            adsRevenueController.incrementInterstitialTriggerCount();

            analytics.sendEvent(analyticsEvents.optionEvent("option_notification", sound.getId()));

            Toast toast = Toast.makeText(this, R.string.notification_sound_set_success, Toast.LENGTH_LONG);
            toast.setGravity (Gravity.CENTER, 0, 0);
            toast.show ();
        }
    }

    /**
     * Opens a full-screen, cancelable dialog without a title; touch, cancel and dismiss handling
     * live in the listener classes, which receive this activity.
     */
    private void showWindowsDialog() {
        windowsDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        windowsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        windowsDialog.setCancelable(true);
        windowsDialog.setContentView(R.layout.dialog_windows);
        windowsDialog.show();
        windowsDialog.findViewById(R.id.windows_dialog_container).setOnTouchListener(new WindowsTouchListener(this));
        windowsDialog.setOnCancelListener(new CancelListener(this));
        windowsDialog.setOnDismissListener(new DismissListener(this));

        Handler handler = new Handler();
        // DismissWindowsRunnable runs 4200 ms after the dialog opens, whether or not it was dismissed by
        // then.
        handler.postDelayed(new DismissWindowsRunnable(this), 4200);
    }

    /**
     * The null check and reset make repeated calls do nothing, which matters because the delayed
     * runnable can call this after the dialog has already closed.
     */
    final void dismissWindowsDialog() {
        if (windowsDialog != null) {
            windowsDialog.dismiss();
            windowsDialog = null;
        }
    }

    // -------------------------------------------- Sound Actions Listener ---------------------------------------
    @Override
    public void onFavoriteSound(View view) {
        // The view tag holds the sound name used for the lookup.
        String soundName = (String) view.getTag();
        Sound sound = soundManager.findSound(soundName);
        // Pressing toggles the favourite; usage points and counters rise only when adding.
        boolean savingFavorite = !soundManager.isFavorite(sound);

        soundManager.setFavorite(sound, savingFavorite);

        if (savingFavorite) {
            soundManager.addUsagePoints(sound, 3);
            encouraging.increment(this, 3);
            adsRevenueController.incrementInterstitialTriggerCount();
        }

        ((AlphaInAnimationAdapter) soundGrid.getAdapter()).notifyDataSetChanged();

        // When the refreshed grid has no items left, playback stops and the empty view gets the
        // Favorites text, whatever category is selected. The analytics event below is sent for
        // both adding and removing.
        if (soundGrid.getAdapter().isEmpty()) {
            soundManager.stopSound();
            updateEmptyView(getString(R.string.activ_sound_listing_favorites));
        }

        analytics.sendEvent(analyticsEvents.optionEvent("option_favorite", sound.getId()));
    }

    @Override
    public void onConfigSound(View view) {
        // Opening the context menu on this view leads to onCreateContextMenu, which uses the same
        // view's tag to set currentSound.
        view.showContextMenu();
    }

    @Override
    public void onPlayButton(View view) {
        String soundName = (String) view.getTag();
        Sound sound = soundManager.findSound(soundName);

        // The Windows dialog opens only when nothing was playing and the pressed sound's title
        // equals the localized windows string.
        boolean first = !soundManager.isPlaying();
        boolean isWindows = sound.getTitle().equals(getString(R.string.windows));

        if (first && isWindows) {
            showWindowsDialog();
        }

        playSound(view, sound);
    }

    /**
     * Toggles playback for the pressed sound. Starting records its id, swaps the button to the
     * stop icon, clears its new flag, plays it and stores the view tag in soundManager as the
     * playing name that getPlayingName reports to the adapter, then adds 1 usage point. If playing
     * throws, an alert is shown and the button goes back to the play icon.
     */
    public void playSound(View view, Sound sound) {

        // Pressing the sound already recorded as playing takes the stopSound branch instead of
        // starting it again; playingSoundName holds the sound id, not the view tag, and is reset
        // in stopPlayback.
        if (playingSoundName != null && playingSoundName.equals(sound.getId())) {
            soundManager.stopSound();

        } else {
            playingSoundName = sound.getId();
            view.setBackgroundResource(R.drawable.stop);
            if (soundManager.isNewSound(sound)) {
                soundManager.setNewSound(sound, false);
            }

            try {
                soundManager.playSound(sound);
                soundManager.setPlayingSoundName((String) view.getTag());
                soundManager.addUsagePoints(sound, 1);
                encouraging.increment(this, 1);
                adsRevenueController.incrementInterstitialTriggerCount();

                ((AlphaInAnimationAdapter) soundGrid.getAdapter()).notifyDataSetChanged();

            } catch (Exception e) {
                AlertDialogUtil.showBugAlert(this, getString(R.string.activ_sound_listing_sound_play_error));
                e.printStackTrace();
                view.setBackgroundResource(R.drawable.play);
            }
        }
    }

    @Override
    public void stopPlayback() {
        playingSoundName = null;
        soundManager.setPlayingSoundName("");
        ((AlphaInAnimationAdapter) soundGrid.getAdapter()).notifyDataSetChanged();

        if (adsRevenueController.interstitialCanBeDisplayed(10)) {
            adsRevenueController.showAdsInterstitial();
        }
    }

    /**
     * This and the next three methods answer the adapter's queries by forwarding to soundManager,
     * so the adapter shares state with this activity.
     */
    @Override
    public String getLocalizedName(String categoryName) {
        return soundManager.getCategoryName(categoryName);
    }

    @Override
    public boolean isFavorite(Sound sound) {
        return soundManager.isFavorite(sound);
    }

    @Override
    public boolean isNewSound(Sound sound) {
        return soundManager.isNewSound(sound);
    }

    @Override
    public String getPlayingName() {
        return soundManager.getPlayingSoundName();
    }

    @Override
    protected void initializeEncouragins() {
        addRateEncouraging(
                R.string.custom_rate_encouraging_message,
                R.string.custom_rate_encouraging_call_to_action,
                R.string.custom_rate_encouraging_ok,
                R.string.custom_rate_encouraging_cancel,
                30);

        addShareEncouraging(R.drawable.default_icon_share,
                R.string.default_share_app_encouraging_title,
                R.string.default_share_app_encouraging_message,
                R.string.default_share_app_encouraging_call_to_action,
                R.string.default_share_app_encouraging_ok,
                R.string.default_share_app_encouraging_cancel,
                90);

        addFriendlyEncouraging(FriendlyAppEncouraging.FRIENDLY_APPS_FUNNY, 210);
    }

    @Override
    public void onChangeWappInstallationStatus(boolean isWhatsAppInstalled) {
        // The adapter is null-checked because the install status can change before the first
        // category load has set one; a refresh lets items redraw for the new WhatsApp state.
        AlphaInAnimationAdapter adapter = ((AlphaInAnimationAdapter) soundGrid.getAdapter());

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void addListeners() {
        addWappInstallationListener(this);
    }

    @Override
    public int getSoundUsagePoints(Sound sound) {
        return soundManager.getSoundUsagePoints(sound);
    }
}
