package webview

import channels.MessageChannel

/** The registrar of the web view's proxy APIs. */
abstract class ProxyRegistrar(messenger: MessageChannel.Messenger) : BaseRegistrar(messenger)
