/*
 * Keeps an app context and turns AppOptions into a string-keyed map.
 */
package app.firebase

import android.content.Context
import app.options.AppOptions

/** The core plugin of an app's [context]. */
class CorePlugin(val context: Context) {
    companion object {
        /**
         * Null options stay as null entries; databaseUrl goes out under the key databaseURL.
         */
        fun optionsToMap(options: AppOptions): Map<String, Any?> = mapOf(
            "apiKey" to options.apiKey, "appId" to options.appId, "messagingSenderId" to options.messagingSenderId,
            "projectId" to options.projectId, "databaseURL" to options.databaseUrl, "storageBucket" to options.storageBucket)
    }
}
