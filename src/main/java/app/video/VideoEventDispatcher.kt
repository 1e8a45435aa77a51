package app.video

import app.audio.AudioTrackConfig
import app.player.DecoderStats

/** Passes video events through [relay] to the player's analytics. */
class VideoEventDispatcher(val relay: Relay) {
    /** Relays renderer events (video here, audio through app.audio.ListenerHolder) to the player. */
    class Relay(val player: Player)

    class Player(val analytics: Analytics) {
        var videoCounters: DecoderStats? = null
    }

    interface Analytics {
        fun reportVideoStats(stats: DecoderStats)

        fun reportVideoError(error: Exception)

        fun reportAudioStats(stats: DecoderStats)

        fun reportAudioTrack(config: AudioTrackConfig)
    }
}
