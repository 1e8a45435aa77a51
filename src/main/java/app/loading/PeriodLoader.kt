package app.loading

/** Loads one period; what follows its end is the caller's. */
abstract class PeriodLoader(val callback: Callback) {
    var finished = false

    abstract fun onFinished()

    class Callback(val owner: Owner)

    class Owner(val registry: Registry)

    class Registry(val entries: List<Entry>)

    fun interface Entry {
        fun invalidate(force: Boolean)
    }
}
