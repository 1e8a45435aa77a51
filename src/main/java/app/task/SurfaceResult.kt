package app.task

import android.view.Surface

/** What became of a surface request: [code] and the [surface]. */
class SurfaceResult(val code: Int, val surface: Surface)
