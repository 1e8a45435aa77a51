package pushmessaging

/** Syncs topic subscriptions with the server when they are out of date. */
fun interface TopicSyncer {
    fun syncIfNeeded()
}
