package support

import android.os.Build

object CameraConstants {
    /** The device's SDK level. */
    val level = Build.VERSION.SDK_INT
}
