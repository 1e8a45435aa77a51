/*
 * Sends playback events to the listeners in its set, with times taken from the wall clock. Once
 * the set is released, any later add or send is ignored.
 */
package events

import java.util.concurrent.CopyOnWriteArrayList

/** Collects playback events and sends each to its [listeners]. */
class EventCollector {
    @JvmField
    val listeners = ListenerSet()

    /**
     * Wall-clock milliseconds, which can jump when the system time changes.
     */
    fun currentEventTime(): Long = System.currentTimeMillis()

    fun sendEvent(eventTime: Long, eventId: Int, event: Any) = listeners.send(eventTime, eventId, event)

    fun interface Listener {
        fun onEvent(eventTime: Long, eventId: Int, event: Any)
    }

    /** Listeners that get every event until released. */
    class ListenerSet {
        /**
         * Copy-on-write, so each send goes over a snapshot, and a listener added during a send
         * does not disturb it.
         */
        private val listeners = CopyOnWriteArrayList<Listener>()

        @Volatile
        private var released = false

        fun add(listener: Listener) {
            if (!released) listeners.add(listener)
        }

        fun send(eventTime: Long, eventId: Int, event: Any) {
            if (!released) listeners.forEach { it.onEvent(eventTime, eventId, event) }
        }

        fun release() {
            released = true
            listeners.clear()
        }
    }
}
