package app.task

/** A capture's final result. */
interface FinalResult : CallbackOwner
