package webview

/** A proxy API and the registrar its channels come from. */
class ProxyApi(@JvmField val registrar: Any?)
