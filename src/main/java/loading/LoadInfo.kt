package loading

/** What is known about a load. */
class LoadInfo
