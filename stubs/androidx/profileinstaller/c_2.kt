// Stands in for AndroidX ProfileInstaller: b() writes the install marker in the app's files on the given executor and reports to a.
package androidx.profileinstaller

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.Executor

object c_2 {
    const val INSTALLED = 1
    const val ALREADY_INSTALLED = 2

    /** The diagnostics that log each result. */
    @JvmField
    val a = Diagnostics { code -> Log.d("ProfileInstaller", "result $code") }

    @JvmStatic
    fun b(context: Context, executor: Executor, diagnostics: Diagnostics, force: Boolean) = executor.execute {
        val marker = File(context.filesDir, "profileinstaller.marker")
        if (marker.exists() && !force) {
            diagnostics.onResult(ALREADY_INSTALLED)
        } else {
            marker.writeText(System.currentTimeMillis().toString())
            diagnostics.onResult(INSTALLED)
        }
    }

    fun interface Diagnostics {
        fun onResult(code: Int)
    }
}
