// Stands in for the Flutter camera plugin's camera: its thread, event API, features and error handle.
package io.flutter.plugins.camera

import android.os.Handler

class c_2(@JvmField val t: Thread, @JvmField val h: EventApi, @JvmField val a: Features, @JvmField val z: A_2) {

    /** Posts to the host on [a]; sending an error or the preview-ready event is the host's. */
    abstract class EventApi(@JvmField val a: Handler) {
        abstract fun a(type: A_2, code: String, message: String)

        abstract fun initialized(width: Int, height: Int, exposureMode: Any?, focusMode: Any?, exposurePointSupported: Boolean, focusPointSupported: Boolean)
    }

    /** The camera's features by name. */
    class Features(@JvmField val a: Map<String, Any?>) {
        fun b() = a["EXPOSURE_POINT"] as Feature

        fun c() = a["FOCUS_POINT"] as Feature
    }

    /** A feature and the camera properties it reads. */
    class Feature(@JvmField val a_5: Any?)
}
