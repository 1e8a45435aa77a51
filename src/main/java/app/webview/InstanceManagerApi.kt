package app.webview

import app.channel.StandardCodec

/** The instance manager's host API. */
object InstanceManagerApi {
    val codec = lazy { StandardCodec }
}
