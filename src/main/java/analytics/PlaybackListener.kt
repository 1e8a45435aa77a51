package analytics

import loading.LoadData

/** Told about playback events; the caller says what a load error does. */
fun interface PlaybackListener {
    fun onLoadError(loadData: LoadData?)

    /** When a playback event happened. */
    class EventTimeInfo
}
