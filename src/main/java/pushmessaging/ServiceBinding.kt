package pushmessaging

import com.google.android.gms.tasks.TaskCompletionSource

/** Binds to the messaging service. */
class ServiceBinding {
    /** A bind request; [completion] completes once the binding is done. */
    class BindRequest {
        val completion = TaskCompletionSource<Void?>()
    }
}
