package flags

/** A flag that is set or not. */
class StateFlag(var isSet: Boolean)
