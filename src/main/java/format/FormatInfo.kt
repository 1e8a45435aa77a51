package format

/** A media format. */
class FormatInfo
