package app.constants

import android.os.Build

/** The device's constants. */
object CameraConstants {
    @JvmField
    val SDK_INT = Build.VERSION.SDK_INT
}
