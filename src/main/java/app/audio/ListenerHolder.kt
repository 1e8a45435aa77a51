package app.audio

import android.os.Handler
import app.video.VideoEventDispatcher

/** The audio listener's thread and the relay to the player. */
class ListenerHolder(val handler: Handler?, val relay: VideoEventDispatcher.Relay)
