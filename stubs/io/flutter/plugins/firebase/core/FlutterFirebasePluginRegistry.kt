// Stands in for the FlutterFire plugin registry: plugins registered by channel name, asked in turn on the cached pool.
package io.flutter.plugins.firebase.core

import appcore.AppInstance
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

object FlutterFirebasePluginRegistry {
    private val plugins = LinkedHashMap<String, FlutterFirebasePlugin>()

    @JvmStatic
    fun registerPlugin(channelName: String, plugin: FlutterFirebasePlugin) = synchronized(plugins) { plugins[channelName] = plugin }

    /** The constants of every registered plugin for the app, under the plugin's channel name. */
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Map<String, Any?>> = inPool {
        snapshot().mapValues { (_, plugin) -> Tasks.await(plugin.getPluginConstantsForFirebaseApp(app)) }
    }

    /** Completes once every registered plugin has re-initialised. */
    @JvmStatic
    fun didReinitializeFirebaseCore(): Task<Void?> = inPool {
        snapshot().values.forEach { Tasks.await(it.didReinitializeFirebaseCore()) }
        null
    }

    private fun snapshot() = synchronized(plugins) { LinkedHashMap(plugins) }

    private fun <T> inPool(work: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        FlutterFirebasePlugin.cachedThreadPool.execute {
            try {
                source.setResult(work())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}
