package executors

/** Marks a task's place in the wrapper's queue. */
class QueuedToken
