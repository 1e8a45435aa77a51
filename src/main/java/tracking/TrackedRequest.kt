package tracking

/** A request the monitor tracks. */
class TrackedRequest
