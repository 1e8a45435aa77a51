package app.channel

import java.nio.ByteBuffer

/** Turns channel messages into bytes and back. */
interface Codec<T> {
    fun encode(message: T): ByteBuffer?

    fun decode(bytes: ByteBuffer?): T
}
