package app.capture

/** One step of a capture sequence. */
fun interface CaptureStep {
    fun advance()
}
