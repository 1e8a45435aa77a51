// Stands in for media3's SmoothStreaming media source: z() starts its manifest refresh.
package androidx.media3.exoplayer.smoothstreaming

fun interface SsMediaSource {
    fun z()
}
