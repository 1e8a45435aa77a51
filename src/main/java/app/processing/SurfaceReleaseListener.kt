package app.processing

import app.task.OutputSurface

/** Given with an output's surface: names the renderer and output the surface belongs to. */
class SurfaceReleaseListener(val renderer: SurfaceRenderer, val output: OutputSurface)
