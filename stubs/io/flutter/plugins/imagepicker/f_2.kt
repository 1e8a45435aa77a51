// Stands in for the Flutter image picker's result receiver and its path callback e_2.
package io.flutter.plugins.imagepicker

fun interface f_2 {
    fun d(path: String)

    fun interface e_2 {
        fun a(path: String)
    }
}
