package camera

import android.view.Surface

/** The outcome [code] of a surface request, and its surface. */
class SurfaceResult(val code: Int, val surface: Surface?)
