package player

/** A message of [type] with [payload] for [target]; [complete] records the delivery and wakes waiters. */
class Message(val target: Target, val type: Int, val payload: Any?) {
    var completed = false
        private set
    var delivered = false
        private set

    @Synchronized
    fun complete(delivered: Boolean) {
        this.delivered = delivered
        completed = true
        (this as Object).notifyAll()
    }

    fun interface Target {
        fun handle(type: Int, payload: Any?)
    }
}
