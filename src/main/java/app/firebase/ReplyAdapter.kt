package app.firebase

import app.callbacks.RemovalCallback
import channels.ChannelReply

/** Hands a channel's reply on to its [callback]. */
class ReplyAdapter(val callback: RemovalCallback, val kind: Int) : ChannelReply {
    override fun reply(reply: List<Any?>?) = callback.reply(reply)
}
