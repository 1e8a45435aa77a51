// Stands in for a media3 RTSP response: the session entry it carries (o) and the key it is kept under (e).
package androidx.media3.exoplayer.rtsp

interface a_2 {
    fun o(): Any?

    fun e(): Any?
}
