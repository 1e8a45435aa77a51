package exposure

/** The camera's exposure lock and its [mode]. */
class ExposureFeature(val mode: Any?)
