package event

import media.PlaybackMetadata
import player.MetadataEvent

/** Relays playback events to the player its [relay] belongs to. */
class EventRelay(val relay: Relay) {
    class Relay(val outer: Owner)

    /** The player: its current metadata and its listeners. */
    class Owner(val listeners: Listeners) {
        var metadata: PlaybackMetadata? = null
    }

    /** Sends an event to the player's listeners; the caller's. */
    fun interface Listeners {
        fun send(event: Int, data: MetadataEvent)
    }
}
