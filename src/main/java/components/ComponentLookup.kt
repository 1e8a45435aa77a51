package components

/** A container of components, looked up by key. */
fun interface ComponentLookup {
    fun get(key: ScopedKey?): Any?
}
