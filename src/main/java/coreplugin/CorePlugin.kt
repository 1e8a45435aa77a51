package coreplugin

import app.options.AppOptions

/** Converts between the app's types and the core plugin's messages. */
object CorePlugin {
    @JvmStatic
    fun toPigeonOptions(options: AppOptions) = Messages.PigeonFirebaseOptions(
        options.apiKey, options.appId, options.messagingSenderId, options.projectId, options.databaseUrl, options.storageBucket)
}
