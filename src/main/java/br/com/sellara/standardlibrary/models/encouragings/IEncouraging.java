package br.com.sellara.standardlibrary.models.encouragings;

import br.com.sellara.standardlibrary.models.notification.INotificationAlert;

/**
 * An alert that Encouraging shows once its launch count reaches getCountThreshold, with the
 * user's answer handed to OnAccept or OnDeny.
 */
public interface IEncouraging extends INotificationAlert {

    String getCallAction();

    int getCountThreshold();

    void OnAccept();

    void OnDeny();
}
