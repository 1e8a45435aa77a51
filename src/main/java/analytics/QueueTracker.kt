package analytics

import collect.ItemList
import media.SourceInfo

/** Hands queue updates to its [player]. */
class QueueTracker(@JvmField val player: Player) {
    fun interface Player {
        fun updateQueue(items: ItemList, periodId: SourceInfo.PeriodId)
    }
}
