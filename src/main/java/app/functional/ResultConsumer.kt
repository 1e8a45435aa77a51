/*
 * A single-method callback taking one result, which may be null.
 */
package app.functional

fun interface ResultConsumer {
    fun accept(result: Any?)
}
