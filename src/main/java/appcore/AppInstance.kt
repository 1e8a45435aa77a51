/*
 * Keeps a process-wide registry of named instances, guarded by the companion lock. Construction
 * registers the name and fails on a duplicate. delete marks the instance deleted and unregisters
 * it. getInstance looks names up under the same lock.
 */
package appcore

import android.content.Context
import app.options.AppOptions
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A named app: created apps are found by name until deleted. A changed background state goes to
 * each of the caller's [stateListeners] ([dispatchState]).
 */
class AppInstance(@JvmField val context: Context, @JvmField val name: String, @JvmField val options: AppOptions) {
    private val deleted = AtomicBoolean(false)

    @JvmField
    val stateFlag = AtomicBoolean(false)

    @JvmField
    val dataCollection = AtomicReference(DataCollection(true))

    class DataCollection(@JvmField var enabled: Boolean)

    @JvmField
    val stateListeners: MutableList<StateListener> = CopyOnWriteArrayList()

    fun interface StateListener {
        fun onStateChanged(enabled: Boolean)
    }

    init {
        synchronized(lock) {
            // A duplicate name throws IllegalStateException before registering, and the earlier
            // instance stays registered.
            check(!instances.containsKey(name)) { "FirebaseApp name $name already exists!" }
            instances[name] = this
        }
    }

    /**
     * The copy-on-write list is iterated over a snapshot, so listeners added or removed during
     * dispatch don't disturb the loop.
     */
    fun dispatchState(enabled: Boolean) = stateListeners.forEach { it.onStateChanged(enabled) }

    fun checkNotDeleted() = check(!deleted.get()) { "FirebaseApp was deleted" }

    fun setDataCollectionEnabled(enabled: Boolean) {
        checkNotDeleted()
        val config = dataCollection.get()
        synchronized(config) { config.enabled = enabled }
    }

    fun delete() {
        // compareAndSet lets only the first call unregister, and later calls do nothing; once
        // removed, the name can be taken by a new instance.
        if (deleted.compareAndSet(false, true)) synchronized(lock) { instances.remove(name) }
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        val instances: MutableMap<String, AppInstance> = LinkedHashMap()

        @JvmStatic
        fun getInstance(name: String?): AppInstance = synchronized(lock) {
            // An unknown or already deleted name throws instead of returning null.
            instances[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
        }
    }
}
