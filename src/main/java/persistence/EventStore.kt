package persistence

import transport.TransportContext

/** Stores events per transport context. */
interface EventStore {
    /** Removes outdated events; returns what the store reports for it. */
    fun cleanUp(): Any?

    /** The contexts that have events waiting. */
    fun activeContexts(): Iterable<TransportContext>

    fun persist(context: TransportContext, event: Any?)
}
