package player

/** The player's controls. */
class PlayerControl {
    /** Told when the media metadata changes. */
    fun interface Listener {
        fun onMetadataChanged(mediaInfo: MediaInfo?)
    }
}
