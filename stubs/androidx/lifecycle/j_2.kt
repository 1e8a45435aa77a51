// Stands in for AndroidX Lifecycle's Lifecycle and its events (a_2).
package androidx.lifecycle

class j_2 {
    enum class a_2 { ON_PAUSE, ON_STOP }
}
