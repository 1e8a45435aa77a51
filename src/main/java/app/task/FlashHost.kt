package app.task

/** The host of the screen flash. */
class FlashHost {
    /** Told when the screen flash has been applied; the caller's. */
    interface Listener
}
