package channels

import app.channel.Codec
import java.nio.ByteBuffer

/** A named channel to the host: messages are encoded with [codec] and sent through [messenger]. */
class MessageChannel<T>(
    @JvmField val messenger: Messenger,
    @JvmField val name: String,
    @JvmField val codec: Codec<T>,
    @JvmField val taskQueue: Any?,
) {
    /** Sends the message; the decoded reply list goes to [reply]. */
    fun send(message: T, reply: ChannelReply?) {
        messenger.send(name, codec.encode(message)) { bytes ->
            @Suppress("UNCHECKED_CAST")
            reply?.reply(codec.decode(bytes) as List<Any?>?)
        }
    }

    /** The host's side of the channels, handed in by the caller. */
    fun interface Messenger {
        fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit)
    }

    /** Handles a decoded message that arrived on a channel and answers through the reply. */
    interface Handler {
        fun onMessage(message: Any?, reply: ChannelReply)
    }
}
