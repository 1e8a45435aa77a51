package webview

/** The web view client's proxies. */
class ClientProxy {
    class Client(@JvmField val api: ProxyApi)
}
