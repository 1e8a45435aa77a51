package output

/** How a capture session outputs. */
class OutputConfig
