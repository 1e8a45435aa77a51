package processing

/** An edge that carries a processor node's output. */
class OutputEdge
