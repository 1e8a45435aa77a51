package workers

/** A worker that is finished once and released once. */
class Worker {
    @Volatile
    var finished = false
        private set

    @Volatile
    var released = false
        private set

    fun finish() {
        finished = true
    }

    fun release() {
        released = true
    }
}
