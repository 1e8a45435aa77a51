package app.processing

/** A handle to an output surface. */
interface SurfaceOutputHandle
