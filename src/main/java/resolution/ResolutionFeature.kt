package resolution

import android.util.Size

/** The camera's preview resolution. */
class ResolutionFeature(val size: Size)
