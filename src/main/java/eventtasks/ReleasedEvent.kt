package eventtasks

/** The player was released at [eventTime]. */
class ReleasedEvent(@JvmField val eventTime: Long)
