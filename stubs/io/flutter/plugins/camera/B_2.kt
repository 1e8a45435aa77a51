// Stands in for the Flutter camera plugin's reply: the list a handed to the reply b.
package io.flutter.plugins.camera

open class B_2(@JvmField val a: MutableList<Any?>, @JvmField val b: Reply) {
    fun interface Reply {
        fun h(list: MutableList<Any?>)
    }
}
