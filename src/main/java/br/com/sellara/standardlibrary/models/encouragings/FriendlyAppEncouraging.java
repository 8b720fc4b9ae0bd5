/*
 * Picks one other app to recommend and supplies the texts, icon and buttons of the prompt for it,
 * sending an analytics event on each answer. The constructor does all the picking. It chooses a
 * candidate list by the device language and the requested category, drops the running app, and
 * stores the first candidate that is not installed. The text getters then build resource names
 * from that package, and OnAccept opens its store page. isIndicated() reports whether a package
 * was found; the getters that use the package expect it to be set.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;
import br.com.sellara.standardlibrary.util.PackageUtil;
import br.com.sellara.standardlibrary.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendlyAppEncouraging implements IEncouraging {

    /**
     * Category codes passed as friendlyApps_type and matched in fillFriendlyApps.
     */
    public static final int FRIENDLY_APPS_SELLARA_PREFERENCES  = 0;
    public static final int FRIENDLY_APPS_LOVE  = 1;
    public static final int FRIENDLY_APPS_FUNNY = 2;
    public static final int FRIENDLY_APPS_HEALTH = 3;

    /**
     * Suffixes appended to a package's prefix to form string resource names, e.g.
     * love_messages_encouraging_title.
     */
    public static final String RES_TITLE_SUFIX = "_encouraging_title";
    public static final String RES_MSG_SUFIX = "_encouraging_message";

    /**
     * Per-package prefixes chosen by getResPrefix.
     */
    public static final String VIDEOS_FUNNY_WAPP_RES_PREFIX      = "videos_funny";
    public static final String SOUNDS_MEME_WAPP_RES_PREFIX       = "sounds_meme";
    public static final String LOVE_MESSAGES_WAPP_RES_PREFIX     = "love_messages";
    public static final String IMAGE_MESSAGES_WAPP_RES_PREFIX    = "image_messages";
    public static final String MESSAGES_WAPP_RES_PREFIX          = "messages";
    public static final String JOKE_WAPP_RES_PREFIX              = "joke";

    private Context context;
    private int countThreshold;
    /**
     * Null when no candidate remains after the running app is removed; it is set once, in the
     * constructor.
     */
    private String friendlyPackage;
    private Analytics analytics;

    public FriendlyAppEncouraging(Context context, int friendlyApps_type, int countThreshold) {
        this.context = context;
        this.countThreshold = countThreshold;
        // The application context must be a SellaraBaseApplication, or this cast throws.
        analytics = ((SellaraBaseApplication)context.getApplicationContext()).getAnalytics();
        fillFriendlyApps(friendlyApps_type);
    }

    private void fillFriendlyApps(int friendlyApps_type) {
        List<String> address = new ArrayList<>();
        // Only the language part of the locale counts, trimmed and lowercased, so pt-BR and pt-PT
        // both select the Portuguese lists.
        String locale = context.getResources().getConfiguration().locale.getLanguage().trim().toLowerCase();

        IFriendlyApps iFriendlyApps = null;
        if (locale.equals("pt")) {
            iFriendlyApps = new FriendlyAppsPT();
        } else if (locale.equals("es")) {
            iFriendlyApps = new FriendlyAppsES();
        } else { //Force -> English (default language)
            iFriendlyApps = new FriendlyAppsEN();
        }

        // FRIENDLY_APPS_SELLARA_PREFERENCES and any unknown type add no category apps, so only the
        // priority list below is used.
        switch (friendlyApps_type) {
            case FRIENDLY_APPS_SELLARA_PREFERENCES:
                break;
            case FRIENDLY_APPS_LOVE:
                iFriendlyApps.fillLoveFriendlyApps(address);
                break;
            case FRIENDLY_APPS_FUNNY:
                iFriendlyApps.fillFunnyFriendlyApps(address);
                break;
            case FRIENDLY_APPS_HEALTH:
                iFriendlyApps.fillHealthFriendlyApps(address);
                break;
        }

        //os aplicativos prioritarios do sellara entram depois dos da categoria escolhida
        iFriendlyApps.fillPrioritySellaraFriendlyApps(address);

        //baseado nesse metodo, quando ele retornar uma string validada para o packageName, significa que o pacote pode ser encorajado
        this.friendlyPackage = getFriendlyPackageAvailable(address);
    }

    /**
     * Removes the running app, then returns the first candidate that is not installed. If every
     * candidate is installed it returns the first one, and if the list is empty it returns null.
     * For example, with PT funny running inside com.sellara.sonswhatsapp while
     * com.sellara.whatsappvideosdownload is installed, the result is
     * com.sellara.piadascurtasadultostopbr.
     */
    private String getFriendlyPackageAvailable(List<String> elements) {
        String result = null;
        elements.remove(context.getPackageName());
        // An emptied list leaves the result null. For example, the EN and ES lists hold only
        // com.sellara.whatsappvideosdownload, so when running inside that app no candidate remains
        // and isIndicated() is false.
        if(elements.size() > 0) {
            result = elements.get(0); //em ultimo caso, o primeiro da lista é o padrao se todos estiverem instalados.
            for (String packageName : elements) {
                if (PackageUtil.isAppInstalled(context, packageName)) {
                    continue;
                } else {
                    result = packageName;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String getTitle() {
        // Needs friendlyPackage set, because getResPrefix calls equals on it; e.g.
        // com.sellara.sonswhatsapp gives the resource name sounds_meme_encouraging_title.
        return ResourcesUtil.getResourceString(getResPrefix(friendlyPackage) + RES_TITLE_SUFIX, context);
    }

    @Override
    public String getMessage() {
        return ResourcesUtil.getResourceString(getResPrefix(friendlyPackage) + RES_MSG_SUFIX, context);
    }

    @Override
    public String getPositiveButtonName() {
        return context.getString(R.string.default_friendly_app_encouraging_ok);
    }

    @Override
    public String getNegativeButtonName() {
        return context.getString(R.string.default_friendly_app_encouraging_cancel);
    }

    @Override
    public void OnAccept() {
        // The event goes out before the store is opened, so it is sent even when no store app is
        // found.
        if(analytics != null) {
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_friendly_app(friendlyPackage, true));
        }
        try {
            // The referrer's inner separators are percent-encoded (%3D for =, %26 for &), so
            // utm_source, set to this app's package, and utm_medium stay inside the one referrer
            // parameter.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + friendlyPackage + "&referrer=" + "utm_source%3D" + context.getPackageName() + "%26utm_medium%3Dapp_encouraging"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AlertDialogUtil.showBugAlert(context, context.getString(R.string.google_play_not_found));
        }
    }

    @Override
    public void OnDeny() {
        // A denial is only reported; nothing else happens.
        if(analytics != null) {
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_friendly_app(friendlyPackage, false));
        }
    }

    /**
     * A package outside this list gives an empty prefix, so the names become just
     * _encouraging_title and _encouraging_message.
     */
    private String getResPrefix(String friendlyPackage) {
        return friendlyPackage.equals("com.sellara.whatsappvideosdownload") ? VIDEOS_FUNNY_WAPP_RES_PREFIX :
                friendlyPackage.equals("com.sellara.sonswhatsapp") ? SOUNDS_MEME_WAPP_RES_PREFIX :
                friendlyPackage.equals("com.sellara.lovemessages") ? LOVE_MESSAGES_WAPP_RES_PREFIX :
                friendlyPackage.equals("com.sellara.messagescards") ? IMAGE_MESSAGES_WAPP_RES_PREFIX :
                friendlyPackage.equals("com.sellara.messages") ? MESSAGES_WAPP_RES_PREFIX :
                friendlyPackage.equals("com.sellara.piadascurtasadultostopbr") ? JOKE_WAPP_RES_PREFIX : "";
    }

    @Override
    public Drawable getIcon() {
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.default_icon_encouraging_friendly, null);
    }

    @Override
    public int getHeaderColor() {
        return ResourcesCompat.getColor(context.getResources(), R.color.blue, null);
    }

    @Override
    public int getCountThreshold() {
        return countThreshold;
    }

    @Override
    public String getCallAction() {
        return context.getString(R.string.default_friendly_app_encouraging_call_to_action);
    }

    @Override
    public View getCustomLayout() {
        return null;
    }

    /**
     * False when the constructor found no candidate; the texts and OnAccept then have no package
     * to work from.
     */
    public boolean isIndicated() {
        return this.friendlyPackage != null;
    }
}
