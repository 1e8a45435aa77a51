package app.cache

/** A cache that can be cleared. */
fun interface Registry {
    fun clear()
}
