package engine

import player.MediaInfo

/** The player engine and the media info it currently holds. */
class PlayerEngine(var mediaInfo: MediaInfo?) {
    /** Listens on the engine it belongs to. */
    class EngineListener(@JvmField val outer: PlayerEngine)
}
