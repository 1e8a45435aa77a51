package app.capture

import app.processing.ProcessedImage

/** Turns a capture's input packet into a postview bitmap with the caller's converters. */
class PostviewProcessor(
    val outputSpec: OutputSpec,
    val imageConverter: Converter<InputPacket>,
    val bitmapConverter: Converter<ProcessedImage>,
) {
    class OutputSpec(val format: Int)

    fun interface Converter<I> {
        fun convert(input: I): Any?
    }

    interface InputPacket {
        fun capture(): PendingCapture

        fun image(): AutoCloseable
    }
}
