package replies

import channels.ChannelReply
import io.flutter.plugins.camera.I_2

/** Hands the reply of a message sent on [channelName] on to [result]. */
class ReplyHandler(val result: I_2, val channelName: String, val kind: Int) : ChannelReply {
    override fun reply(reply: List<Any?>?) = result.a(reply)
}
