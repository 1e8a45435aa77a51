// Stands in for media3's RTSP client: its source registry, the flag E and the steps the caller runs.
package androidx.media3.exoplayer.rtsp

abstract class f_2(@JvmField val d: Source) {
    @JvmField
    var E = false

    abstract fun y()

    abstract fun w()

    class Source(@JvmField val r: Registry)

    class Registry {
        @JvmField
        val c: MutableMap<Any?, Any?> = HashMap()
    }

    class d_2(@JvmField val `this$0`: f_2) {
        @JvmField
        var c: String? = null
    }

    companion object {
        @JvmStatic
        fun w(client: f_2) = client.w()
    }
}
