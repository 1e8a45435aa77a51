// Stands in for a media3 RTSP response callback: the holder of the request handler it answers.
package androidx.media3.exoplayer.rtsp

class b_2(@JvmField val c: Holder) {
    class Holder(@JvmField val target: Any?)
}
