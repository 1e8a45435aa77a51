package components

/** Creates a component from the components a container holds. */
fun interface ComponentCreator {
    fun create(container: ComponentLookup): Any?
}
