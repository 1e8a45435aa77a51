package app.plugin

/** Hosts the plugins. */
class PluginHost {
    fun interface ReadyCallback {
        fun notifyReady()
    }
}
