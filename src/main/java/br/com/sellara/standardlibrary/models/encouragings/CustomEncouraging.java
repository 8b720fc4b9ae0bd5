/*
 * Supplies the texts, icon and buttons of an encouragement prompt from resource ids given by the
 * caller, and passes accept and deny clicks to an optional listener. Each text or icon getter
 * resolves its id through the context on every call and gives null for an id of zero or below, so
 * a caller can leave parts out. The header color is always the library's orange resource, and no
 * custom layout is offered.
 */
package br.com.sellara.standardlibrary.models.encouragings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import br.com.sellara.standardlibrary.R;

public class CustomEncouraging implements IEncouraging {

    private CustomEncouragingListener listener;

    private Context context;
    private int iconResId;
    private int titleResId;
    private int msgResId;
    private int callActionResId;
    private int positiveBtnNameResId;
    private int negativeBtnNameResId;
    /**
     * Returned unchanged by getCountThreshold(); this class does not check it.
     */
    private int countThreshold;

    public CustomEncouraging(Context context,
                             int iconResId,
                             int titleResId,
                             int msgResId,
                             int callActionResId,
                             int positiveBtnNameResId,
                             int negativeBtnNameResId,
                             int countThreshold,
                             CustomEncouragingListener listener) {
        this.context = context;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.msgResId = msgResId;
        this.callActionResId = callActionResId;
        this.positiveBtnNameResId = positiveBtnNameResId;
        this.negativeBtnNameResId = negativeBtnNameResId;
        this.countThreshold = countThreshold;
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        // Ids at or below zero mean not set; e.g. passing 0 for titleResId makes getTitle() return
        // null instead of failing inside getString.
        return titleResId > 0 ? context.getString(titleResId) : null;
    }

    @Override
    public String getMessage() {
        return msgResId > 0 ? context.getString(msgResId) : null;
    }

    @Override
    public String getPositiveButtonName() {
        return positiveBtnNameResId > 0 ? context.getString(positiveBtnNameResId) : null;
    }

    @Override
    public String getNegativeButtonName() {
        return negativeBtnNameResId > 0 ? context.getString(negativeBtnNameResId) : null;
    }

    @Override
    public String getCallAction() {
        return callActionResId > 0 ? context.getString(callActionResId) : null;
    }

    @Override
    public Drawable getIcon() {
        return iconResId > 0 ? ResourcesCompat.getDrawable(context.getResources(), iconResId, null) : null;
    }

    @Override
    public int getHeaderColor() {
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
     * With a null listener, both clicks do nothing here.
     */
    @Override
    public void OnAccept() {
        if(this.listener != null) {
            this.listener.onPositiveBtnClicked();
        }
    }

    @Override
    public void OnDeny() {
        if(this.listener != null) {
            this.listener.onNegativeBtnClicked();
        }
    }

    /**
     * Callback for the two buttons: OnAccept calls the first method and OnDeny calls the second.
     */
    public interface CustomEncouragingListener {

        void onPositiveBtnClicked();

        void onNegativeBtnClicked();
    }
}
