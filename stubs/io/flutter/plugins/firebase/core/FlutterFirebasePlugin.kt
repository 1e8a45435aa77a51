// Stands in for the FlutterFire plugin interface: a plugin's constants for an app and its re-initialisation.
package io.flutter.plugins.firebase.core

import appcore.AppInstance
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

interface FlutterFirebasePlugin {
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Map<String, Any?>>

    fun didReinitializeFirebaseCore(): Task<Void?>

    companion object {
        @JvmField
        val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    }
}
