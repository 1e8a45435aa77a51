// Stands in for Firebase Messaging: its context, auto-init setting and last created instance; with no messaging server here, a token sync is only recorded.
package com.google.firebase.messaging

import android.content.Context

class FirebaseMessaging(@JvmField val c: Context, @JvmField val d: Any?) {
    @JvmField
    val f = AutoInit()

    init {
        instance = this
    }

    /** Whether auto-init is on. */
    fun k(): Boolean = f.b()

    /** Whether a token sync was started. */
    @Volatile
    @JvmField
    var syncStarted = false

    /** Starts the token sync. */
    fun h() {
        syncStarted = true
    }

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
