// Stands in for the Flutter camera plugin's host APIs: the global and the per-camera event API and their messengers.
package io.flutter.plugins.camera

import channels.MessageChannel

class s_2(@JvmField val b: GlobalEventApi, @JvmField val c: EventApi) {
    class GlobalEventApi(@JvmField val a: MessageChannel.Messenger)

    /** [b] is the channel-name suffix of this camera. */
    class EventApi(@JvmField val a: MessageChannel.Messenger, @JvmField val b: String)
}
