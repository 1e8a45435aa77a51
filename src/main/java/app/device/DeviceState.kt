package app.device

/** The device's state as the scanner reports it. */
class DeviceState {
    /** One reading of the state, as name-value pairs. */
    fun interface Snapshot {
        fun values(): Map<String, Any?>
    }
}
