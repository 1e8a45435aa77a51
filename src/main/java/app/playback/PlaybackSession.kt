/*
 * A single-method interface whose update takes and returns nothing.
 */
package app.playback

fun interface PlaybackSession {
    fun update()
}
