package captions

import buffers.ParsableBuffer
import extraction.CaptionOutputs

/** Parses SEI messages and hands the closed-caption bytes (ATSC A/53 in ITU-T T.35 user data) to the outputs. */
object SeiParser {
    private const val USER_DATA_REGISTERED = 4
    private const val COUNTRY_USA = 0xB5
    private const val PROVIDER_ATSC = 0x31
    private const val USER_ID_GA94 = 0x47413934
    private const val USER_DATA_TYPE_CC = 3

    @JvmStatic
    fun parse(time: Long, buffer: ParsableBuffer, outputs: List<CaptionOutputs.Output>) {
        // The last byte is the RBSP trailing bits, not a message.
        while (buffer.bytesLeft() > 1) {
            val type = readValue(buffer)
            val size = readValue(buffer)
            if (size > buffer.bytesLeft()) return
            val next = buffer.position + size
            if (type == USER_DATA_REGISTERED && size >= 10 && isCaption(buffer)) {
                val flags = buffer.readUnsignedByte() // process_cc_data_flag (0x40), cc_count (0x1F)
                val ccCount = flags and 0x1F
                buffer.readUnsignedByte() // em_data
                if (flags and 0x40 != 0 && ccCount * 3 <= next - buffer.position) {
                    val bytes = buffer.readBytes(ccCount * 3)
                    outputs.forEach { it.write(time, bytes) }
                }
            }
            buffer.position = next
        }
    }

    /** Reads a payload type or size: each 0xFF byte adds 255, the first other byte ends it. */
    private fun readValue(buffer: ParsableBuffer): Int {
        var value = 0
        var b: Int
        do {
            b = buffer.readUnsignedByte()
            value += b
        } while (b == 0xFF)
        return value
    }

    private fun isCaption(buffer: ParsableBuffer): Boolean =
        buffer.readUnsignedByte() == COUNTRY_USA && buffer.readUnsignedShort() == PROVIDER_ATSC &&
            buffer.readInt() == USER_ID_GA94 && buffer.readUnsignedByte() == USER_DATA_TYPE_CC
}
