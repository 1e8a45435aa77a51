// Stands in for Firebase Messaging: its context, auto-init setting and last created instance; the token sync is the caller's.
package com.google.firebase.messaging

import android.content.Context

abstract class FirebaseMessaging(@JvmField val c: Context, @JvmField val d: Any?) {
    @JvmField
    val f = AutoInit()

    init {
        instance = this
    }

    /** Whether auto-init is on. */
    fun k(): Boolean = f.b()

    /** Starts the token sync. */
    abstract fun h()

    class AutoInit {
        @Volatile
        @JvmField
        var enabled = true

        fun b(): Boolean = enabled
    }

    companion object {
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        fun d(): FirebaseMessaging = checkNotNull(instance) { "FirebaseMessaging is not created" }
    }
}
