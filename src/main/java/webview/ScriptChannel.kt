package webview

/** A JavaScript channel of a web view. */
class ScriptChannel(@JvmField val api: ProxyApi)
