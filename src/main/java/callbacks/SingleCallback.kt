package callbacks

/** Holds the one callback it allows. */
interface SingleCallback {
    fun release()

    fun clear()
}
