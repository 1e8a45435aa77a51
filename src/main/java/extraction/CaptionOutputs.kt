package extraction

/** The outputs caption bytes are written to. */
class CaptionOutputs(val outputs: List<Output>) {
    /** Receives caption bytes with their time. */
    fun interface Output {
        fun write(time: Long, data: ByteArray)
    }
}
