package event

/** Data of an event. */
class EventData
