package imagecapture

import concurrent.FutureAdapter

/** The future of a capture request; [completer] finishes it. */
class CaptureRequestFuture {
    var completer: FutureAdapter.Completer? = null
}
