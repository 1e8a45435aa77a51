package app.events

/** An event a state machine reacts to. */
interface StateEvent
