// Stands in for Flutter's platform-view accessibility switch: g(enabled).
package io.flutter.plugin.platform

fun interface p_2 {
    fun g(enabled: Boolean)
}
