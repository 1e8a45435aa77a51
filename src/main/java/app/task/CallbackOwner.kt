package app.task

/** What owns a callback handed to a dispatcher. */
interface CallbackOwner
