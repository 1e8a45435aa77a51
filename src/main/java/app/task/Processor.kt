package app.task

/** A processor the caller hands in. */
fun interface Processor {
    fun process()
}
