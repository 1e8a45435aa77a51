package channels

/** Receives the reply list of a channel message; null when no handler answered. */
fun interface ChannelReply {
    fun reply(reply: List<Any?>?)
}
