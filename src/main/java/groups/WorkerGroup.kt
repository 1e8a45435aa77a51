package groups

/** Workers by key; null when there are none. */
class WorkerGroup(@JvmField val workers: Map<Any?, Any?>?)
