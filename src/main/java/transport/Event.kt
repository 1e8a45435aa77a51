package transport

/** An event to be sent by a transport backend. */
class Event
