package util

import callbacks.CallbackSwitch
import channels.ChannelReply

/** Hands a channel's reply on to its callback. */
class ReplySwitch(val kind: Int, val callback: CallbackSwitch) : ChannelReply {
    override fun reply(reply: List<Any?>?) = callback.reply(reply)
}
