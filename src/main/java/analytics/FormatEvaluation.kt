package analytics

/** Why a format was chosen; the caller's. */
interface FormatEvaluation
