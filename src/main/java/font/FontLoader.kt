package font

import android.graphics.Typeface

/** Loads fonts; a [Callback] receives each loaded typeface. */
class FontLoader {
    fun interface Callback {
        fun onLoaded(typeface: Typeface?)
    }
}
