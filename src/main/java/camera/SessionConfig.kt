package camera

/** A session's configuration. */
class SessionConfig
