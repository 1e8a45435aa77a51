// Stands in for a Flutter camera plugin reply closure: its reply list and where the list goes.
package io.flutter.plugins.camera

class C_2(@JvmField val a: ArrayList<Any?>, @JvmField val b: Reply) {
    fun interface Reply {
        fun h(reply: Any?)
    }
}
