package capture

import concurrent.FutureAdapter
import output.OutputConfig

/** Configures a capture session for an output and completes the completer when done. */
fun interface SessionConfigurator {
    fun configure(completer: FutureAdapter.Completer?, outputConfig: OutputConfig?)
}
