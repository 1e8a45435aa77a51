package texture

/** What a camera's preview texture reports. */
class TextureDetails(
    val textureId: Any?,
    val width: Any?,
    val height: Any?,
    val naturalDeviceOrientation: Any?,
    val handlesCropAndRotation: Any?,
    val sensorOrientation: Any?,
    val currentTorchState: Any?,
    val numberOfCameras: Any?,
    val cameraDirection: Any?,
)
