package callbacks

import channels.ChannelReply

/** Keeps the last reply of the channel messages it was handed for. */
class CallbackSwitch(val kind: Int) : ChannelReply {
    var reply: List<Any?>? = null

    override fun reply(reply: List<Any?>?) {
        this.reply = reply
    }
}
