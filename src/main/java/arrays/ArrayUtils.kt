/*
 * asList gives a fixed-size view backed by the array, not a copy.
 */
package arrays

/** Array helpers. */
object ArrayUtils {
    @JvmStatic
    fun toList(array: Array<Any?>): List<Any?> = array.asList()
}
