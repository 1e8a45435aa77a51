package workers

/** Workers by key; null when there are none. */
class WorkerPool(@JvmField val workers: Map<Any?, Any?>?)
