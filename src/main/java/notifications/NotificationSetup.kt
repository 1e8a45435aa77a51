package notifications

import android.content.Context

/** Marks the app's notification setup done in its preferences. */
object NotificationSetup {
    const val PREFS = "notifications"

    @JvmStatic
    fun initialize(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("initialized", true).apply()
    }
}
