package app.task

/** A job the caller hands in. */
fun interface Job {
    fun execute()
}
