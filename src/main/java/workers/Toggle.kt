package workers

/** A switch read when its runnable runs. */
class Toggle(@JvmField @Volatile var on: Boolean)
