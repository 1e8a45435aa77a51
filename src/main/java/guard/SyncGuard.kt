package guard

/** Runs blocks one at a time under its lock. */
class SyncGuard {
    fun runCritical(block: Block): Any? = synchronized(this) { block.execute() }

    fun interface Block {
        fun execute(): Any?
    }
}
