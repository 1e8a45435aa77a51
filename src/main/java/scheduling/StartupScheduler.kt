package scheduling

import persistence.EventStore
import transport.TransportContext

/** Schedules the stored events of [eventStore] on start-up. */
class StartupScheduler(val eventStore: EventStore, val scheduler: Scheduler) {
    /** Schedules the upload of a context's events. */
    fun interface Scheduler {
        fun schedule(context: TransportContext, attempt: Int)
    }
}
