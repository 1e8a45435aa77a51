package installer

import java.util.concurrent.Executor

/** Runs the profile install; kind 0 runs it on the calling thread. */
class InstallerExecutor(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
