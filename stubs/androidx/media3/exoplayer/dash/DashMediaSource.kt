// Stands in for media3's DashMediaSource: processing its manifest is the player's.
package androidx.media3.exoplayer.dash

fun interface DashMediaSource {
    fun C(scheduleRefresh: Boolean)
}
