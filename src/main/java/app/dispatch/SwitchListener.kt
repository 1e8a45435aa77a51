package app.dispatch

import camera.SurfaceTicket
import render.SurfaceRenderer

/** Hands the transform info of [ticket]'s surface to [renderer]. */
class SwitchListener(val kind: Int, val renderer: SurfaceRenderer, val ticket: SurfaceTicket) {
    fun onTransformInfo(info: Any?) = renderer.onTransformInfo(ticket, info)
}
