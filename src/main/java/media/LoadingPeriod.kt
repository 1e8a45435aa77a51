package media

/** A media period that asks its [callback] for loads until released. */
class LoadingPeriod(@JvmField val callback: Callback) {
    @JvmField
    @Volatile
    var released = false

    fun interface Callback {
        fun requestLoad(period: LoadingPeriod)
    }
}
