package app.audio

/** An audio track's configuration. */
interface AudioTrackConfig
