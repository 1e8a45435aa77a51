package level

/** One level reading. */
class LevelReading(val value: Any?)
