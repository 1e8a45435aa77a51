package listener

/** Holds the relay to the player whose [Owner.events] listener gets the counters, errors and names. */
class ListenerHolder(val relay: Relay) {
    class Relay(val outer: Owner)

    class Owner(val events: Events)

    /** The player's event listener; the caller's. */
    interface Events {
        fun onCounters(counters: Counters?)

        fun onError(error: Exception?)

        fun onName(name: String?)
    }
}
