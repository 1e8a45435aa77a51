// Stands in for the Flutter camera plugin's camera properties: the camera's characteristics.
package io.flutter.plugins.camera

import android.hardware.camera2.CameraCharacteristics

class m_2(@JvmField val a: CameraCharacteristics)
