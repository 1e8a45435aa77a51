/*
 * Gets the notification manager when constructed; Compat asks that manager whether the app's
 * notifications are enabled.
 */
package permission

import android.app.NotificationManager
import android.content.Context

/** The notification service of [context]. */
class Notifier(context: Context) {
    val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    object Compat {
        fun isEnabled(service: NotificationManager) = service.areNotificationsEnabled()
    }
}
