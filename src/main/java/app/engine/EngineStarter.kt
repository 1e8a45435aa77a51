package app.engine

/** Starts the Flutter engine. */
class EngineStarter(val engine: Engine) {
    class Engine(val flutterJni: FlutterJni)

    fun interface FlutterJni {
        fun prefetchDefaultFontManager()
    }
}
