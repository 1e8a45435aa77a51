package collection

import tuple.Tuple

object Maps {
    /** The entries as a map, in their order. */
    fun of(entries: Array<out Tuple>): Map<String, Any?> = entries.associate { it.key to it.value }
}
