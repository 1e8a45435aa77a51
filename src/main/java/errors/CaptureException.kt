package errors

/** A capture failed. */
class CaptureException(message: String, cause: Throwable?) : Exception(message, cause)
