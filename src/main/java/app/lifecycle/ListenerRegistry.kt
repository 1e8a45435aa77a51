package app.lifecycle

/** Holds registered listeners. */
interface ListenerRegistry
