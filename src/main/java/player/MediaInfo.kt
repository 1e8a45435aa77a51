package player

/** Metadata of the playing media. */
class MediaInfo
