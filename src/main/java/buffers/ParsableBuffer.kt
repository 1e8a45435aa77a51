/*
 * Reads bytes in sequence, building big-endian shorts and ints from unsigned bytes and advancing
 * position past each one.
 */
package buffers

/** Reads big-endian values from [data], from [position] up to [limit]. */
class ParsableBuffer(val data: ByteArray, var position: Int = 0, val limit: Int = data.size) {
    fun bytesLeft(): Int = limit - position

    fun readUnsignedByte(): Int {
        if (position >= limit) throw IndexOutOfBoundsException("No bytes left at $position")
        return data[position++].toInt() and 0xFF
    }

    /**
     * Bytes 0x12, 0x34 give 0x1234, because the left operand is read first.
     */
    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt(): Int = (readUnsignedShort() shl 16) or readUnsignedShort()

    fun readBytes(count: Int): ByteArray {
        // The check runs before copying, so a failed read leaves position unchanged.
        if (count > bytesLeft()) throw IndexOutOfBoundsException("$count bytes wanted, ${bytesLeft()} left")
        return data.copyOfRange(position, position + count).also { position += count }
    }
}
