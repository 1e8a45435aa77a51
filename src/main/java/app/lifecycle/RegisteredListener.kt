/*
 * A single-method listener whose notifyChanged takes and returns nothing.
 */
package app.lifecycle

fun interface RegisteredListener {
    fun notifyChanged()
}
