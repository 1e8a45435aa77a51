package back

/** Observes back gestures for a [BackDispatcher]. */
interface BackObserver
