package chains

/** A chain of futures. */
class FutureChain
