package notifications

import android.content.Context

/** Keeps whether notifications are enabled in the app's preferences. */
object NotificationPreferences {
    /** [rpc] is the messaging connection the setting belongs to; only the local preference is kept. */
    @JvmStatic
    fun update(context: Context, rpc: Any?, enabled: Boolean) {
        context.getSharedPreferences(NotificationSetup.PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply()
    }
}
