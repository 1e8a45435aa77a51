package json

/** Creates instances of one type. */
fun interface InstanceFactory {
    fun create(): Any?
}
