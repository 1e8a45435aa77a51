/*
 * A single-method interface whose execute takes and returns nothing.
 */
package app.video

fun interface FrameTask {
    fun execute()
}
