package app.processing

/** A request waiting for the renderer. */
interface PendingRequest
