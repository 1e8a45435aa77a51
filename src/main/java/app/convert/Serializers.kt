package app.convert

import app.device.DeviceState

object Serializers {
    /** The snapshot as a plain map an event channel can carry. */
    fun serialize(snapshot: DeviceState.Snapshot): Any? = HashMap(snapshot.values())
}
