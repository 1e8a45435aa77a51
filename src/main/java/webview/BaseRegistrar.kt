package webview

import app.channel.Codec
import channels.MessageChannel

/** Holds what the web view's channels are built from: the host's messenger and the caller's codec. */
abstract class BaseRegistrar(@JvmField val messenger: MessageChannel.Messenger) {
    abstract fun codec(): Codec<Any?>
}
