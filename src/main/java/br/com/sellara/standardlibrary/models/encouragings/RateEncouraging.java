/*
 * Supplies the dialog texts, header color and launch threshold by resolving the stored resource
 * ids through the context each time a getter is called, and handles the user's answer. OnAccept
 * and OnDeny each report the answer as a rate event when analytics is present. Accepting then
 * opens the store page. If no installed app can open it, a bug alert is shown instead. The
 * analytics instance is read once in the constructor, so analytics replaced later through
 * initializeAnalytics is not seen here.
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

/**
 * Asks the user to rate this app; accepting opens its store page. There is no title or icon, so
 * the dialog layout keeps its own.
 */
public class RateEncouraging implements IEncouraging {

    /**
     * Used for every string lookup and for starting the store activity, so it must stay usable as
     * long as this alert does.
     */
    private Context context;
    private int msgResId;
    private int callActionResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    /**
     * Kept as given with no range check, so zero or a negative value reaches getCountThreshold
     * unchanged.
     */
    private int countThreshold;
    /**
     * May be null, and both answer methods skip the event then.
     */
    private Analytics analytics;

    public RateEncouraging(Context context,
                           int msgResId,
                           int callActionResId,
                           int positiveBtnNameResId,
                           int negativeBtnNameResId,
                           int countThreshold) {
        this.context = context;
        this.msgResId = msgResId;
        this.callActionResId = callActionResId;
        this.positiveBtnNameResId = positiveBtnNameResId;
        this.negativeBtnNameResId = negativeBtnNameResId;
        this.countThreshold = countThreshold;
        // The application context must be a SellaraBaseApplication, or this cast throws.
        analytics = ((SellaraBaseApplication)context.getApplicationContext()).getAnalytics();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        // Resolved on each call instead of once at construction.
        return context.getString(msgResId);
    }

    @Override
    public String getPositiveButtonName() {
        return context.getString(positiveBtnNameResId);
    }

    @Override
    public String getNegativeButtonName() {
        return context.getString(negativeBtnNameResId);
    }

    @Override
    public String getCallAction() {
        return context.getString(callActionResId);
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public int getHeaderColor() {
        // The header is always orange, since no constructor argument sets it.
        return ResourcesCompat.getColor(context.getResources(), R.color.orange, null);
    }

    @Override
    public int getCountThreshold() {
        return countThreshold;
    }

    @Override
    public View getCustomLayout() {
        return null;
    }

    @Override
    public void OnAccept() {
        // Sent before the store is opened, so it is recorded even if the store cannot be opened.
        if(analytics != null) {
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_rate(true));
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, which is what arises when nothing handles
            // the market scheme.
            AlertDialogUtil.showBugAlert(context, context.getString(R.string.google_play_not_found));
        }
    }

    @Override
    public void OnDeny() {
        if(analytics != null) {
            // Denying sends the same event with false and does nothing else.
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_rate(false));
        }
    }
}
