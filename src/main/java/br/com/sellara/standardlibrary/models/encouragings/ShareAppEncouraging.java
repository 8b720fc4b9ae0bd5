/*
 * Unlike the rate variant, it also supplies a title and an icon from resource ids, and it resolves
 * each value again on every getter call. Accepting first reports a share event, then starts a
 * plain text share holding only this app's store link. Denying reports the same event with false.
 * The analytics instance is read once at construction, so later replacement in the application is
 * not seen.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import br.com.sellara.standardlibrary.SellaraBaseApplication;
import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.PackageUtil;

/**
 * Asks the user to share this app; accepting sends its store link as plain text.
 */
public class ShareAppEncouraging implements IEncouraging {

    private Context context;
    /**
     * Turned into a drawable by getIcon on each call rather than stored as one.
     */
    private int iconResId;
    private int titleResId;
    private int msgResId;
    private int callActionResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    /**
     * Passed to getCountThreshold as given, with no range check.
     */
    private int countThreshold;
    /**
     * May be null, and OnAccept and OnDeny then send nothing.
     */
    private Analytics analytics;

    public ShareAppEncouraging(Context context,
                               int iconResId,
                               int titleResId,
                               int msgResId,
                               int callActionResId,
                               int positiveBtnNameResId,
                               int negativeBtnNameResId,
                               int countThreshold) {
        this.context = context;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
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
        return context.getString(titleResId);
    }

    @Override
    public String getMessage() {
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
        // The theme argument is null, so no theme is applied when the drawable is loaded.
        return ResourcesCompat.getDrawable(context.getResources(), iconResId, null);
    }

    @Override
    public int getHeaderColor() {
        // The header is always orange. No constructor argument changes it.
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

    /**
     * The app the user shares through is not known here, so the event carries no channel package.
     */
    @Override
    public void OnAccept() {
        if(analytics != null) {
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_share_app(null, true));
        }
        context.startActivity(PackageUtil.buildShareAppIntent(context, null));
    }

    @Override
    public void OnDeny() {
        if(analytics != null) {
            // Same event with false, and nothing is started.
            analytics.sendEvent(analytics.getAnalyticsEvents().encouraging_share_app(null, false));
        }
    }
}
