package listeners

/** Told when the installation id changed. */
fun interface IdChangeListener {
    fun onIdChanged()
}
