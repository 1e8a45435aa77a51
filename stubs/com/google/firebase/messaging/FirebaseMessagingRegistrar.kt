// Stands in for Firebase Messaging's component registrar: builds the messaging component from a container.
package com.google.firebase.messaging

import components.ComponentLookup
import components.ScopedKey

object FirebaseMessagingRegistrar {
    /** The messaging component and the dependency it was built with. */
    class Component(@JvmField val key: ScopedKey?, @JvmField val dependency: Any?)

    /** Builds the component from what [container] holds under [key]. */
    @JvmStatic
    fun a(key: ScopedKey?, container: ComponentLookup): Any? = Component(key, container.get(key))
}
