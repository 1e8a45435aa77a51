package player

import media.PlaybackMetadata

/** Tells listeners the metadata changed. */
class MetadataEvent(val metadata: PlaybackMetadata?)
