package context

import android.content.Context

/** The application context, set by the host at start. */
object ContextHolder {
    lateinit var context: Context
}
