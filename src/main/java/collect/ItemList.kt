package collect

/** An immutable list of items, made with a [Builder]. */
class ItemList(@JvmField val items: List<Any?>) {
    class Builder {
        private val items = ArrayList<Any?>()

        fun add(item: Any?) = apply { items.add(item) }

        fun build() = ItemList(items.toList())
    }
}
