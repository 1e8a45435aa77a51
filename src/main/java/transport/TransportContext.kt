package transport

/** Where events go: the name of their backend. */
class TransportContext(@JvmField val backendName: String)
