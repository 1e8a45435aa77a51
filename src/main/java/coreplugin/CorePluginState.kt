package coreplugin

/** The core plugin's state, loaded before an app is touched. */
enum class CorePluginState
