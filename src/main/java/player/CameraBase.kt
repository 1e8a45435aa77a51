package player

/** The player's state and its update bookkeeping; what applying a state does is the caller's. */
abstract class CameraBase(var state: State, val holders: List<Any?>, val segment: Segment) {
    var pendingUpdates = 0
    var pendingReason = 0
    var reasonPending = false
    var maskIndex = -1
    var maskPosition = 0L

    abstract fun applyState(
        state: State,
        operations: Int,
        positionChanged: Boolean,
        reason: Int,
        eventTime: Long,
        maskIndex: Int,
        seekDone: Boolean,
    )

    class State(val timeline: Timeline, val periodId: PeriodId, val position: Long, val requestedPosition: Long)

    data class PeriodId(val key: Any?, private val nested: Boolean) {
        fun isNested() = nested
    }

    /** A media source's holder and its part of the timeline. */
    class Holder(var timeline: Timeline)

    /** Where a period starts in its window. */
    class Segment(var offset: Long)

    interface Timeline {
        fun isEmpty(): Boolean

        /** Fills [segment] for the period [key] and returns true if this timeline holds it. */
        fun fillSegment(key: Any?, segment: Segment): Boolean
    }
}
