/*
 * Wraps Collections.singletonList: an immutable one-item list that may hold null.
 */
package app.collections

import java.util.Collections

object Lists {
    fun singletonOf(item: Any?): List<Any?> = Collections.singletonList(item)
}
