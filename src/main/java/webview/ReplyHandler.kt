package webview

import channels.ChannelReply

/** Hands a channel's reply on to its callback. */
class ReplyHandler(@JvmField val kind: Int, @JvmField val callback: ReplyCallback) : ChannelReply {
    override fun reply(reply: List<Any?>?) = callback.reply(reply)
}
