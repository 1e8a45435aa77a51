package loader

import android.net.Uri

/** Loads URIs. */
class UriLoader {
    /** A load waiting to start; what starting does is the caller's. */
    abstract class Task(var waiting: Boolean) {
        abstract fun start(uri: Uri?)
    }
}
