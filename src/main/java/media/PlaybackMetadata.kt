package media

/** Metadata of what is playing. */
class PlaybackMetadata
