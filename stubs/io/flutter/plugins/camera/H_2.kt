// Stands in for the Flutter camera plugin's Pigeon messages: the message codec and the device orientations.
package io.flutter.plugins.camera

import app.channel.Codec
import app.channel.StandardCodec

class H_2 {
    object e_2 {
        @JvmField
        val d: Codec<Any?> = StandardCodec
    }

    enum class i_2 { PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }
}
