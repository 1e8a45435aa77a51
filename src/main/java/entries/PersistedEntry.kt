package entries

/** A stored installation entry: its id and registration status. */
class PersistedEntry(@JvmField val id: String?, @JvmField val status: Entries.Status) {
    fun currentStatus() = status
}
