package chaining

/** The result of an asynchronous step, still to arrive. */
class PendingResult
