/*
 * Carries one SurfaceOutputHandle as an event, with no other state.
 */
package app.task

import app.processing.SurfaceOutputHandle

class SurfaceEvent(val handle: SurfaceOutputHandle)
