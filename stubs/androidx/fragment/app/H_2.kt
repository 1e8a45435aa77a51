// Stands in for the fragment library's special-effects controller: its container and the operations it holds.
package androidx.fragment.app

import android.view.View
import android.view.ViewGroup

open class H_2(@JvmField val a: ViewGroup) {
    @JvmField
    val b: MutableList<c_2> = ArrayList()

    @JvmField
    val c: MutableList<c_2> = ArrayList()

    /** Applies the operation's effect to its fragment's view in the container. */
    fun a(operation: c_2) = operation.a.a(operation.c.P, a)

    open class c_2(@JvmField val a: Effect, @JvmField val c: Fragment)

    class b_2(a: Effect, c: Fragment) : c_2(a, c)

    fun interface Effect {
        fun a(view: View, container: ViewGroup)
    }

    class Fragment(@JvmField val P: View)
}
