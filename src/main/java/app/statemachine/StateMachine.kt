/*
 * A single-method interface that accepts StateEvent values through dispatch.
 */
package app.statemachine

import app.events.StateEvent

fun interface StateMachine {
    fun dispatch(event: StateEvent)
}
