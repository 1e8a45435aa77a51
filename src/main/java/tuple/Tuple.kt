package tuple

/** A named value, one entry of [collection.Maps.of]. */
class Tuple(val key: String, val value: Any?)
