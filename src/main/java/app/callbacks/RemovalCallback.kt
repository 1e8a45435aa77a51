package app.callbacks

import channels.ChannelReply

/** Keeps the host's last reply to the removal of instance [id]. */
class RemovalCallback(val kind: Int, val id: Long) : ChannelReply {
    var reply: List<Any?>? = null

    override fun reply(reply: List<Any?>?) {
        this.reply = reply
    }
}
