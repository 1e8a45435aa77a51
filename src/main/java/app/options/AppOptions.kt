package app.options

import android.content.Context

/** An app's options: its keys and the ids of its project. */
class AppOptions(
    @JvmField val apiKey: String?,
    @JvmField val appId: String,
    @JvmField val messagingSenderId: String?,
    @JvmField val projectId: String?,
    @JvmField val databaseUrl: String?,
    @JvmField val storageBucket: String?,
) {
    companion object {
        /** Reads the options from the app's string resources; null when google_app_id is not defined. */
        @JvmStatic
        fun fromResources(context: Context): AppOptions? {
            val resources = context.resources
            fun string(name: String): String? =
                resources.getIdentifier(name, "string", context.packageName).takeIf { it != 0 }?.let(resources::getString)
            val appId = string("google_app_id") ?: return null
            return AppOptions(string("google_api_key"), appId, string("gcm_defaultSenderId"), string("project_id"),
                string("firebase_database_url"), string("google_storage_bucket"))
        }
    }
}
