package playback

import analytics.FormatEvaluation
import format.FormatInfo

/** A format change of a session's output. */
class FormatUpdate(@JvmField val session: Session) {
    class Session(@JvmField val outer: Output)

    /** Keeps the current format and tells its listener of changes. */
    class Output(@JvmField val listener: Listener) {
        @JvmField
        @Volatile
        var currentFormat: FormatInfo? = null
    }

    fun interface Listener {
        fun onFormatChanged(format: FormatInfo, evaluation: FormatEvaluation)
    }
}
