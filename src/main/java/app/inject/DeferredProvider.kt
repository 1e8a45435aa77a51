package app.inject

import app.provider.InstanceProvider

/** A provider supplied later, once; [delegate] is [EMPTY] until then, and [pendingHandler] is handed it then. */
class DeferredProvider(var pendingHandler: Handler?) {
    var delegate: InstanceProvider = EMPTY

    fun interface Handler {
        fun handle(provider: InstanceProvider)
    }

    companion object {
        val EMPTY: InstanceProvider = object : InstanceProvider {}
    }
}
