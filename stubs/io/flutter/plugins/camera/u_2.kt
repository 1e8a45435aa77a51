// Stands in for the Flutter camera plugin's error callback.
package io.flutter.plugins.camera

fun interface u_2 {
    fun i(errorDescription: String)
}
