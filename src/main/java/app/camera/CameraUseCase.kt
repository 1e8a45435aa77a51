package app.camera

/** A use case bound to the camera; its state callback hears when it changes. */
fun interface CameraUseCase {
    fun stateCallback(): StateCallback

    fun interface StateCallback {
        fun update(useCase: CameraUseCase)
    }
}
