package messages

import android.util.Log

/** Turns errors into the reply lists of the message protocol. */
object MessageErrors {
    /** [class name, message, details]; the details hold the cause and the stack trace. */
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = arrayListOf(
        error.javaClass.simpleName,
        error.message,
        "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error),
    )
}
