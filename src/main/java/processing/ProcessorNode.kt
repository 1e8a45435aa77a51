package processing

/** A processing node; handles one output entry sent along an edge. */
fun interface ProcessorNode {
    fun handleOutput(edge: OutputEdge?, output: Map.Entry<*, *>?)
}
