package app.audio

/** Renders audio; its sink listener reports through [listenerHolder]. */
class AudioOutputRenderer(val listenerHolder: ListenerHolder) {
    class SinkListener(val renderer: AudioOutputRenderer)
}
