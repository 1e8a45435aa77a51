package imagecapture

import errors.CaptureException

/** A capture request that failed, and why. */
class CaptureError(val requestId: Int, val exception: CaptureException)
