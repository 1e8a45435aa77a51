package pipeline

/** A processing pipeline. */
class Pipeline {
    /** One stage of it. */
    interface Stage
}
