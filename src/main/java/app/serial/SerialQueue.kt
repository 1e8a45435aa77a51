package app.serial

/** Runs its tasks one after another. */
class SerialQueue {
    fun interface Entry {
        fun scheduleNext()
    }
}
