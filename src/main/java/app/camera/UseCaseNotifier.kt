package app.camera

/** Tells [observer] about changed use cases. */
class UseCaseNotifier(val observer: Observer) {
    fun interface Observer {
        fun onUseCaseChanged(useCase: CameraUseCase)
    }
}
