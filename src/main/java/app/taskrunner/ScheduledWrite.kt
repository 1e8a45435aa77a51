package app.taskrunner

import guard.SyncGuard
import transport.Event
import transport.TransportContext

/** Stores a decorated event for its context in the scheduler's event store; it has no result. */
class ScheduledWrite(@JvmField val scheduler: EventScheduler, @JvmField val context: TransportContext, @JvmField val event: Event) : SyncGuard.Block {
    override fun execute(): Any? {
        scheduler.eventStore.persist(context, event)
        return null
    }
}
