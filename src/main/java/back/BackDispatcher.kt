package back

/** Where back observers are registered; the host's. */
fun interface BackDispatcher {
    fun addObserverForBackInvoker(observer: BackObserver?)
}
