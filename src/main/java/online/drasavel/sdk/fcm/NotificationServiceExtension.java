/*
 * Receives each OneSignal notification-received callback and hands the event's context to
 * MyNotificationOpenedHandler.listen; the event object is otherwise left untouched.
 */
package online.drasavel.sdk.fcm;

import android.util.Log;

import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

public final class NotificationServiceExtension implements INotificationServiceExtension {
    @Override
    public void onNotificationReceived(INotificationReceivedEvent event) {
        Log.d("[SDK_LOG_DEBUG]", "onNotificationReceived do addClickListener");
        MyNotificationOpenedHandler.listen(
                event.getContext()
        );
    }
}
