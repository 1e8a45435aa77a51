package notifications

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** Dispatches intents to the messaging service. */
class IntentDispatcher {
    /** An intent being processed and the completion its sender waits on. */
    class PendingIntentTask(@JvmField val intent: Intent, @JvmField val completion: TaskCompletionSource<Any?>)
}
