package app.inject

import app.provider.InstanceProvider

/** A provider supplied later, once; [delegate] is [EMPTY] until then. */
class DeferredProvider(var pendingHandler: Any?) {
    var delegate: InstanceProvider = EMPTY

    companion object {
        val EMPTY: InstanceProvider = object : InstanceProvider {}
    }
}
