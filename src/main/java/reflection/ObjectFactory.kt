package reflection

/** Constructs an object. */
fun interface ObjectFactory {
    fun construct(): Any?
}
