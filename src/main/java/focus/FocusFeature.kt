package focus

/** The camera's auto focus and its [mode]. */
class FocusFeature(val mode: Any?)
