package installations

import android.content.Context
import appcore.AppInstance
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import entries.Entries
import entries.PersistedEntry
import listeners.IdChangeListener
import java.io.File
import java.util.Properties

/**
 * The app's installation: its entry in [entryStore], id listeners and cached id. Registering and
 * refreshing reach the installations server and are the caller's.
 */
abstract class InstallationsClient(@JvmField val app: AppInstance, @JvmField val validator: Validator) {
    @JvmField
    val entryStore = EntryStore(app.context, app.name)

    /** Guarded by this client. */
    @JvmField
    val listeners: MutableSet<IdChangeListener> = LinkedHashSet()

    @JvmField
    var cachedId: String? = null

    private val waiting = ArrayList<TaskCompletionSource<PersistedEntry>>()

    abstract fun register(entry: PersistedEntry): PersistedEntry

    abstract fun refresh(entry: PersistedEntry): PersistedEntry

    /** The outcome of the next sync. */
    fun outcome(): Task<PersistedEntry> = synchronized(this) { TaskCompletionSource<PersistedEntry>().also { waiting.add(it) }.task }

    fun notifyError(e: Exception) = takeWaiting().forEach { it.setException(e) }

    fun notifySuccess(entry: PersistedEntry) = takeWaiting().forEach { it.setResult(entry) }

    private fun takeWaiting() = synchronized(this) { waiting.toList().also { waiting.clear() } }

    fun interface Validator {
        fun shouldRefresh(entry: PersistedEntry): Boolean
    }

    /** The entry in a file of the app's files folder; NOT_GENERATED until one is written. */
    class EntryStore(context: Context, name: String) {
        private val file = File(context.filesDir, "installation.$name.properties")

        fun read(): PersistedEntry {
            val props = Properties()
            if (file.exists()) file.inputStream().use { props.load(it) }
            return PersistedEntry(props.getProperty("id"), Entries.Status.valueOf(props.getProperty("status", "NOT_GENERATED")))
        }

        fun write(entry: PersistedEntry) {
            val props = Properties()
            entry.id?.let { props.setProperty("id", it) }
            props.setProperty("status", entry.status.name)
            file.outputStream().use { props.store(it, null) }
        }
    }

    companion object {
        @JvmField
        val LOCK = Any()
    }
}
