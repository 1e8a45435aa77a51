package notifications

import android.content.Intent

/** Handles an intent; the caller's. */
fun interface IntentHandler {
    fun handleIntent(intent: Intent)
}
