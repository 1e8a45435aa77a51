// Stands in for Play services' background detector: its shared instance e and the flag a it keeps.
package com.google.android.gms.common.api.internal

import java.util.concurrent.atomic.AtomicBoolean

class b_2 {
    @JvmField
    val a = AtomicBoolean()

    companion object {
        @JvmField
        val e = b_2()
    }
}
