/*
 * Encodes recursively by dispatching on each value's runtime type, and decodes by dispatching on
 * the type byte it reads, so nested lists and maps round-trip; enums come back as Ints and
 * collections as mutable copies.
 */
package app.channel

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The message codec of the channels: null, booleans, numbers, strings, lists and maps, each
 * written as a type byte and its value in little-endian order; an enum goes as its ordinal.
 */
object StandardCodec : Codec<Any?> {
    override fun encode(message: Any?): ByteBuffer? {
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes), message)
        return ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * A null buffer gives null; decoding advances the buffer's own position rather than reading a
     * copy.
     */
    override fun decode(bytes: ByteBuffer?): Any? = bytes?.let { read(it.order(ByteOrder.LITTLE_ENDIAN)) }

    private fun write(out: DataOutputStream, value: Any?) {
        // true and false are matched before the type checks; an Int 5 becomes bytes 3, 5, 0, 0, 0,
        // since DataOutputStream writes big-endian and reverseBytes flips it.
        when (value) {
            null -> out.writeByte(0)
            true -> out.writeByte(1)
            false -> out.writeByte(2)
            is Int -> { out.writeByte(3); out.writeInt(Integer.reverseBytes(value)) }
            is Long -> { out.writeByte(4); out.writeLong(java.lang.Long.reverseBytes(value)) }
            is Double -> { out.writeByte(6); out.writeLong(java.lang.Long.reverseBytes(value.toRawBits())) }
            is String -> { out.writeByte(7); writeBytes(out, value.toByteArray()) }
            is Enum<*> -> write(out, value.ordinal)
            is List<*> -> { out.writeByte(12); writeSize(out, value.size); value.forEach { write(out, it) } }
            is Map<*, *> -> {
                out.writeByte(13); writeSize(out, value.size)
                value.forEach { (k, v) -> write(out, k); write(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value of type ${value.javaClass}")
        }
    }

    private fun writeSize(out: DataOutputStream, size: Int) = out.writeInt(Integer.reverseBytes(size))

    private fun writeBytes(out: DataOutputStream, bytes: ByteArray) {
        writeSize(out, bytes.size)
        out.write(bytes)
    }

    /**
     * Types 5 and 8 to 11 are never written by encode, and like any other unknown byte they throw.
     */
    private fun read(buffer: ByteBuffer): Any? = when (val type = buffer.get().toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.int
        4 -> buffer.long
        6 -> Double.fromBits(buffer.long)
        // A length larger than the bytes left throws BufferUnderflowException; the bytes are
        // decoded as UTF-8, as encode wrote them.
        7 -> ByteArray(buffer.int).also { buffer.get(it) }.decodeToString()
        12 -> MutableList(buffer.int) { read(buffer) }
        // Each key is read before its value, matching the write order; a repeated key keeps the
        // later value.
        13 -> buffer.int.let { size -> LinkedHashMap<Any?, Any?>().apply { repeat(size) { put(read(buffer), read(buffer)) } } }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }
}
