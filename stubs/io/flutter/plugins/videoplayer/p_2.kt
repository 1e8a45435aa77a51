// Stands in for the Flutter video player's host API.
package io.flutter.plugins.videoplayer

fun interface p_2 {
    fun b(message: e_2.b_2?): Any?
}
