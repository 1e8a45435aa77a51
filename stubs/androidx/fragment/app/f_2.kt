// Stands in for a fragment-library class that hands its pending value to its host's sink.
package androidx.fragment.app

class f_2(@JvmField val Y: Host) {
    @JvmField
    var d: Any? = null

    class Host(@JvmField val f: Sink)

    fun interface Sink {
        fun b(value: Any?)
    }
}
