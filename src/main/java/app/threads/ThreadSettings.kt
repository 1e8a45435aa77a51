package app.threads

import android.os.StrictMode

/** What a thread runs with: its priority and an optional StrictMode policy. */
class ThreadSettings(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
