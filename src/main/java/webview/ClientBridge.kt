package webview

/** The web view client's proxies. */
class ClientBridge {
    class Client(@JvmField val api: ProxyApi)

    class LegacyClient
}
