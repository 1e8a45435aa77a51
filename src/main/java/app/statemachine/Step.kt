package app.statemachine

/**
 * Wraps one Runnable as a step's action; running it is the caller's.
 */
class Step(val action: Runnable)
