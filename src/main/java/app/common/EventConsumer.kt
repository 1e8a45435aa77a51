/*
 * A single-method callback receiving one event, which may be null.
 */
package app.common

fun interface EventConsumer {
    fun accept(event: Any?)
}
