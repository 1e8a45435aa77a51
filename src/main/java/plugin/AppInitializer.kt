package plugin

/** Initializes the apps; [initialized] is set by its first run. */
class AppInitializer {
    var initialized = false
}
