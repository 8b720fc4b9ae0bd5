package br.com.sellara.standardlibrary.models.notification;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What AlertDialogUtil.showNotificationAlert shows. A null text, icon or button name leaves that
 * part out, and a null custom layout means the default encouraging_dialog layout.
 */
public interface INotificationAlert {

    String getTitle();

    String getMessage();

    String getPositiveButtonName();

    String getNegativeButtonName();

    Drawable getIcon();

    int getHeaderColor();

    View getCustomLayout();
}
