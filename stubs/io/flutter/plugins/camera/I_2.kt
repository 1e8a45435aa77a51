// Stands in for the Flutter camera plugin's callback for a sent event's reply: it keeps the last reply.
package io.flutter.plugins.camera

class I_2 {
    @JvmField
    var reply: List<Any?>? = null

    fun a(reply: List<Any?>?) {
        this.reply = reply
    }
}
