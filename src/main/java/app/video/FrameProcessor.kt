package app.video

/** Processes video frames; [pendingFrames] counts those not yet done. */
class FrameProcessor(var pendingFrames: Int = 0) {
    interface FrameListener
}
