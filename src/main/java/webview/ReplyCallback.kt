package webview

import channels.ChannelReply

/** Keeps the last reply of the channel messages it was handed for. */
open class ReplyCallback(@JvmField val kind: Int) : ChannelReply {
    @JvmField
    var reply: List<Any?>? = null

    override fun reply(reply: List<Any?>?) {
        this.reply = reply
    }
}
