package app.base

/** An event carrying a boolean. */
class BooleanEvent(@JvmField val value: Boolean)
