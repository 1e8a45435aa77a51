// Stands in for AndroidX Fragment's holder of the listeners n.
package androidx.fragment.app

class u_2(@JvmField val n: Iterable<Any?>)
