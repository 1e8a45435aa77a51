package buffers

/** Reads data out of byte buffers. */
class BufferReader {
    /** Consumes a buffer that belongs to the given time. */
    fun interface Consumer {
        fun consume(time: Long, buffer: ParsableBuffer)
    }
}
