package app.listener

import app.base.CameraBase

/** Holds the listener of a camera. */
class ListenerHolder(outer: CameraBase) {
    @JvmField
    val inner = Inner(outer)

    class Inner(@JvmField val outer: CameraBase)
}
