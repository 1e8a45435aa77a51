/*
 * Copies an array into a list that keeps the array's order.
 */
package collection

object Lists {
    fun of(items: Array<out Any?>): List<Any?> = items.toList()
}
