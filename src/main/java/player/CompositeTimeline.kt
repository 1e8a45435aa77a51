package player

/** A timeline made of [parts], one a holder. */
class CompositeTimeline(val parts: Array<CameraBase.Timeline>) : CameraBase.Timeline {
    override fun isEmpty() = parts.all { it.isEmpty() }

    override fun fillSegment(key: Any?, segment: CameraBase.Segment) = parts.any { it.fillSegment(key, segment) }
}
