// Stands in for the fragment library's default special-effects controller and its animation info.
package androidx.fragment.app

import android.view.ViewGroup

class d_2(container: ViewGroup) : H_2(container) {
    class a_2(@JvmField val c: Signal)

    class Signal(@JvmField val a: Done)

    fun interface Done {
        fun c(info: a_2)
    }
}
