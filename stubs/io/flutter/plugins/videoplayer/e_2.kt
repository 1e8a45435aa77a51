// Stands in for the Flutter video player's messages: the error list (a) and a request message (b_2).
package io.flutter.plugins.videoplayer

import messages.MessageErrors

object e_2 {
    /** [class name, message, details] of [error]. */
    @JvmStatic
    fun a(error: Throwable): ArrayList<Any?> = MessageErrors.wrapError(error)

    class b_2
}
