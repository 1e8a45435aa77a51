package processing

import concurrent.FutureAdapter

/** A processed output surface; [closeCompleter] finishes its close future. */
class OutputSurface {
    var closeCompleter: FutureAdapter.Completer? = null
}
