package app.common

import android.os.Build

object CameraConstants {
    val sdkLevel = Build.VERSION.SDK_INT
}
