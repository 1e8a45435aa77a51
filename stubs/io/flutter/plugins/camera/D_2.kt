// Stands in for a second Flutter camera plugin reply closure, shaped like C_2.
package io.flutter.plugins.camera

class D_2(@JvmField val a: ArrayList<Any?>, @JvmField val b: C_2.Reply)
