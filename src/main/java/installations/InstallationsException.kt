package installations

/** The installation could not be registered. */
class InstallationsException : Exception()
