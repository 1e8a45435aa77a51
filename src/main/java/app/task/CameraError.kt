package app.task

/** Errors of camera operations. */
class CameraError {
    /** A camera operation ended because the camera control became inactive or was superseded. */
    class CameraInactiveException(message: String) : Exception(message)
}
