/*
 * Gives the app's screens a shared base that ties lifecycle events to ads, analytics and
 * network-change handling, and builds a common options menu. onCreate takes the Analytics object
 * and the Google services status from SellaraBaseApplication, builds the AdsRevenueController, and
 * then calls the subclass hooks initializeEncouragins and addListeners. Each onResume sends a page
 * view, checks Play Services, resumes the banner, starts a background check that updates
 * hasWhatsapp, and registers with the NetworkReceiver singleton; onPause undoes the banner and
 * network registration. Menu actions open web pages, start the share flow or show encouragement
 * dialogs, and registering rate or share encouragements decides which menu items become visible.
 */
package br.com.sellara.standardlibrary.views.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.controllers.AdsRevenueController;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.encouragings.CustomEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.FriendlyAppEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.RateEncouraging;
import br.com.sellara.standardlibrary.models.encouragings.ShareAppEncouraging;
import br.com.sellara.standardlibrary.models.network.INetworkListener;
import br.com.sellara.standardlibrary.models.network.NetworkReceiver;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.views.customs.Encouraging;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

public abstract class SellaraBaseActivity extends AppCompatActivity implements INetworkListener{

    /**
     * Icon for the overflow group item. It is read only in onCreateOptionsMenu, so
     * setOverflowMenuIcon must be called before the menu is created.
     */
    private int overflowMenuIcon = R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;

    /**
     * Written by VerifyWhatsAppInstallationTask from its background thread and read by shareApp to
     * pick the analytics event; false until the first check finishes.
     */
    boolean hasWhatsapp = false;
    /**
     * Items taken out of a menu by addToOverflowMenu. onCreateOptionsMenu re-adds each one to the
     * overflow submenu, keeping only its group, id, order and title.
     */
    private ArrayList<MenuItem> childMenuItems = new ArrayList<>();

    /**
     * Holds one optional listener, replaced on each addWappInstallationListener call and notified
     * only when the installed flag changes.
     */
    IWappInstallationListener wappInstallationListener;
    public AdsRevenueController adsRevenueController;
    protected Encouraging encouraging = new Encouraging();
    /**
     * Created on the first addRateEncouraging call and reused afterwards; being non-null also
     * makes the rate menu item visible.
     */
    private RateEncouraging rateEncouraging;
    private ShareAppEncouraging shareEncouraging;
    public Analytics analytics;
    /**
     * Kept from onCreateOptionsMenu so enableEncouragingsMenuItems can reach the items; null until
     * the menu is first created.
     */
    private Menu menu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null, so every use of analytics in this class is guarded by a null check.
        analytics = ((SellaraBaseApplication) this.getApplication()).getAnalytics();
        // The controller is told whether Play Services reported SUCCESS and whether the build is
        // debug. It is built before the subclass hooks below so that they can already use it.
        adsRevenueController = new AdsRevenueController(this,
                ((SellaraBaseApplication) this.getApplication()).getGoogleServicesAvailableCode()
                        == ConnectionResult.SUCCESS,
                ((SellaraBaseApplication) this.getApplication()).isBuildConfigDebug());
        initializeEncouragins();
        addListeners();
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the framework tears the activity down.
        adsRevenueController.destroyAds();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adsRevenueController.pauseAdsBanner();
        super.onPause();
        // Paired with the registration at the end of onResume, so no network callback reaches a
        // paused screen.
        removeNetwokListener(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(analytics != null){
            analytics.sendPageView(this);
        }
        // Runs on every resume, so a user coming back from installing or updating Play Services is
        // checked again.
        verifyGooglePlayServicesInstallation();
        adsRevenueController.resumeAdsBanner();
        // A new task starts on each resume and its result arrives later, so hasWhatsapp can still
        // hold the previous value just after this call.
        verifyWhatsAppInstallation();
        addNetwokListener(this, this);
    }

    private void verifyWhatsAppInstallation(){
        new VerifyWhatsAppInstallationTask(this).execute();
    }

    /**
     * Shows the Play Services error dialog only for the missing, update-required and disabled
     * states; SUCCESS or any other code shows nothing. Each dialog uses request code 1.
     */
    private void verifyGooglePlayServicesInstallation(){
        // perform the Google Play Services' availability check
        int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                try {
                    // A failure to build or show the dialog is printed and ignored so that resume
                    // carries on.
                    GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1).show();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                try {
                    GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case ConnectionResult.SERVICE_DISABLED:
                try {
                    GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each handled id returns true to consume the selection; any other id, such as the home
        // button, goes to the superclass.
        if (id == R.id.action_like) {
            onLikeAction();
            return true;
        }else if (id == R.id.action_share){
            onShareAction();
            return true;
        }else if (id == R.id.action_sellara_store){
            onSellaraStore();
            return true;
        }else if (id == R.id.action_about){
            onAbout();
            return true;
        }else if (id == R.id.action_rate){
            onRateAction();
            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_MENU on both key down and key up stops the hardware menu key from
        // reaching the default handling; other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP){
            switch (keyCode){
                case KeyEvent.KEYCODE_MENU:
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Called from onCreate after analytics and the ads controller exist, and before addListeners.
     */
    protected abstract void initializeEncouragins();

    protected abstract void addListeners();

    /**
     * Only the first call's resource ids are used. Later calls reuse the same RateEncouraging but
     * still pass it to encouraging again.
     */
    protected void addRateEncouraging(int msgResId, int callActionResId, int positiveBtnNameResId,
                                      int negativeBtnNameResId, int countThreshold){
        if(rateEncouraging == null){
            rateEncouraging = new RateEncouraging(this, msgResId, callActionResId,
                    positiveBtnNameResId, negativeBtnNameResId, countThreshold);
        }
        encouraging.addEncouraging(this, rateEncouraging);
    }

    protected void addShareEncouraging(int iconResId, int titleResId, int msgResId,
                                       int callActionResId, int positiveBtnNameResId,
                                       int negativeBtnNameResId, int countThreshold){
        if(shareEncouraging == null){
            shareEncouraging = new ShareAppEncouraging(this, iconResId, titleResId, msgResId,
                    callActionResId, positiveBtnNameResId, negativeBtnNameResId, countThreshold);
        }
        encouraging.addEncouraging(this, shareEncouraging);
    }

    /**
     * Unlike rate and share, a new object is made on each call and added only when isIndicated
     * returns true.
     */
    protected void addFriendlyEncouraging(int friendlyAppsType, int countThreshold){
        FriendlyAppEncouraging friendlyAppEncouraging = new FriendlyAppEncouraging(this,
                friendlyAppsType, countThreshold);
        if(friendlyAppEncouraging.isIndicated()){
            encouraging.addEncouraging(this, friendlyAppEncouraging);
        }
    }

    /**
     * A new CustomEncouraging is built on each call and always added.
     */
    protected void addCustomEncouraging(int iconResId, int titleResId, int msgResId,
                                        int callActionResId, int positiveBtnNameResId,
                                        int negativeBtnNameResId, int countThreshold,
                        CustomEncouraging.CustomEncouragingListener customEncouragingListener){

        encouraging.addEncouraging(this, new CustomEncouraging(this, iconResId, titleResId,
                msgResId, callActionResId, positiveBtnNameResId, negativeBtnNameResId,
                countThreshold, customEncouragingListener));
    }

    /**
     * Only ever shows items, never hides them, and does nothing before the menu exists. It runs
     * from onPrepareOptionsMenu, so items appear once the matching encouragings are set.
     */
    protected void enableEncouragingsMenuItems(){
        if(menu != null){
            if(rateEncouraging != null){
                menu.findItem(R.id.action_rate).setVisible(true);
            }
            if(shareEncouraging != null){
                menu.findItem(R.id.action_share).setVisible(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_menu, menu);
        // The overflow group's submenu receives the items stored by addToOverflowMenu, under the
        // icon chosen through setOverflowMenuIcon.
        MenuItem item = menu.findItem(R.id.menu_group_more);
        item.setIcon(overflowMenuIcon);
        Menu overflowMenu = item.getSubMenu();
        for (MenuItem menuItem: childMenuItems) {
            overflowMenu.add(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(),
                    menuItem.getTitle());
        }
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        enableEncouragingsMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    protected void setOverflowMenuIcon(int drawableId){
        overflowMenuIcon = drawableId;
    }

    /**
     * Records the item and then removes it from the given menu. It takes effect only if
     * onCreateOptionsMenu runs afterwards, because that is where childMenuItems is read.
     */
    protected void addToOverflowMenu(int menuItemId, Menu menu){
        childMenuItems.add(menu.findItem(menuItemId));
        menu.removeItem(menuItemId);
    }

    /**
     * MENU METHODS
     */

    protected void onSellaraStore(){
        // Opens the store's developer page with ACTION_VIEW; the visit event is sent after
        // startActivity returns.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
        startActivity(intent);
        if(analytics != null){
            analytics.sendEvent(analytics.getAnalyticsEvents().visit_sellara_google_play_store());
        }
    }

    private void onRateAction() {
        // Passes rateEncouraging, which stays null until addRateEncouraging is called; the rate
        // item is made visible only after that call.
        encouraging.showEncouragementDialog(this, rateEncouraging);
    }

    protected void onAbout(){
        AlertDialogUtil.showAboutAlert(SellaraBaseActivity.this);
    }

    /**
     * The first listener reads what the user typed into share_app_dialog_edit and shares with that
     * text; the second shares with null text. Both dismiss the dialog.
     */
    protected void onShareAction(){
        AlertDialogUtil.showShareAppConfirmAlert(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AlertDialog dialog = (AlertDialog) dialogInterface;
                        EditText editText =(EditText) dialog.findViewById(R.id.share_app_dialog_edit);
                        String text = editText.getText().toString();
                        shareApp(text);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        shareApp(null);
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * The event sent depends on hasWhatsapp at the time of the call, not on which app the user
     * picks in the share intent.
     */
    final void shareApp(String text){
        startActivity(PackageUtil.buildShareAppIntent(SellaraBaseActivity.this, text));
        if(hasWhatsapp){
            if(analytics != null){
                analytics.sendEvent(analytics.getAnalyticsEvents().share_app_whatsapp());
            }
        }else{
            if(analytics != null){
                analytics.sendEvent(analytics.getAnalyticsEvents().share_app_others());
            }
        }
    }

    protected void onLikeAction(){
        try {
            // If no app handles the view intent, the exception skips sendEvent and a bug alert
            // with the web_browser_not_found string is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                    ("https://www.facebook.com/sampledeveloper"));
            startActivity(intent);
            if(analytics != null){
                analytics.sendEvent(analytics.getAnalyticsEvents().visit_facebook_page_direct());
            }
        }catch (ActivityNotFoundException e){
            AlertDialogUtil.showBugAlert(this, getString(R.string.web_browser_not_found));
        }
    }

    /**
     * Registers the network receiver for the given context and adds the listener to network changes.
     */
    protected void addNetwokListener(Context context, INetworkListener iNetworkListener){
        // NetworkReceiver is reached through getInstance, so it is shared; registering the
        // receiver for the context comes before adding the listener.
        NetworkReceiver.getInstance().registerReceiver(context);
        NetworkReceiver.getInstance().addListener(iNetworkListener);
    }

    /**
     * Unregisters the network receiver for the given context and removes the listener from network changes.
     */
    protected void removeNetwokListener(Context context, INetworkListener iNetworkListener){
        // Reverses addNetwokListener for the same context and listener pair.
        NetworkReceiver.getInstance().unregisterReceiver(context);
        NetworkReceiver.getInstance().removeListener(iNetworkListener);
    }

    protected void addWappInstallationListener(IWappInstallationListener wappInstallationListener){
        this.wappInstallationListener = wappInstallationListener;
    }

    @Override
    public void onNetworkOn() {
        // The callback may not arrive on the UI thread, so loading the ads is posted to it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsRevenueController.loadAds();
            }
        });
    }

    @Override
    public void onNetworkOff() {
        //nothing to do
    }

    /**
     * A static nested class, so it keeps an explicit activity field rather than an implicit
     * reference to an outer instance.
     */
    static class VerifyWhatsAppInstallationTask extends AsyncTask<Void, Void, Void> {

        final SellaraBaseActivity activity;

        VerifyWhatsAppInstallationTask(SellaraBaseActivity activity){
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The package lookup runs on the background thread, away from the UI.
            final boolean hasWhatsapp = PackageUtil.isWhatsAppInstalled(activity);
            // Only a change triggers the listener. For example, a first check that finds the app
            // installed turns false into true and notifies true, while later resumes with the same
            // result send nothing.
            if(activity.hasWhatsapp != hasWhatsapp){
                activity.hasWhatsapp = hasWhatsapp;
                if(activity.wappInstallationListener != null){
                    // The listener is called on the UI thread because it may update views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.wappInstallationListener.onChangeWappInstallationStatus(hasWhatsapp);
                        }
                    });
                }
            }
            return null;
        }
    }

}
