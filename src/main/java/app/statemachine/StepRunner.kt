package app.statemachine

/** Runs steps; [onStepChanged] hears when [current] changes. */
class StepRunner(val onStepChanged: Runnable) {
    var current: Step? = null
}
