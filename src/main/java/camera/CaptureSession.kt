package camera

import chains.FutureChain
import tasks.Tasks2

/** A capture session; the caller's. */
fun interface CaptureSession {
    fun attach(completer: Tasks2.TaskCompletionSource2<Any?>, chain: FutureChain)
}
