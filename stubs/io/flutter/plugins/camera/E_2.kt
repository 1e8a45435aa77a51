// Stands in for a Flutter camera plugin list builder: the values so far and the listener handed the whole list.
package io.flutter.plugins.camera

class E_2(@JvmField val a: MutableList<Any?>, @JvmField val b: Listener) {
    fun interface Listener {
        fun h(values: MutableList<Any?>)
    }
}
