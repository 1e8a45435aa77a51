package coreplugin

/** The messages of the core plugin's channel. */
class Messages {
    class PigeonFirebaseOptions(
        @JvmField val apiKey: String?,
        @JvmField val appId: String,
        @JvmField val messagingSenderId: String?,
        @JvmField val projectId: String?,
        @JvmField val databaseURL: String?,
        @JvmField val storageBucket: String?,
    )

    /** An initialized app: its name, options, data-collection flag and the plugins' constants. */
    class PigeonInitializeResponse {
        lateinit var name: String
        lateinit var options: PigeonFirebaseOptions
        var dataCollectionEnabled: Boolean = false
        lateinit var pluginConstants: Map<String, Any?>
    }
}
