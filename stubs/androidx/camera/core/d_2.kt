// Stands in for CameraX's image proxy: an image that is closed when done with.
package androidx.camera.core

interface d_2 : AutoCloseable
