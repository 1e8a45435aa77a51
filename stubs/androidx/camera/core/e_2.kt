// Stands in for CameraX's image reader: a reader of images.
package androidx.camera.core

import androidx.camera.core.impl.c0_2

interface e_2 : c0_2
