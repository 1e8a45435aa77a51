package media

/** A media source's info. */
class SourceInfo {
    /** Identifies a period of the source. */
    class PeriodId
}
