package app.taskrunner

import guard.SyncGuard
import persistence.EventStore
import transport.Event
import java.util.logging.Logger

/** Schedules events: each is decorated by its backend and stored in [eventStore] under the [guard]. */
class EventScheduler(@JvmField val backendRegistry: BackendRegistry, @JvmField val eventStore: EventStore, @JvmField val guard: SyncGuard) {
    /** The backends by name. */
    class BackendRegistry(private val backends: Map<String, Backend>) {
        fun get(name: String): Backend? = backends[name]
    }

    /** Adds what the backend needs to an event; the caller's. */
    fun interface Backend {
        fun decorate(event: Event): Event
    }

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
