package app.callbacks

import webview.ReplyCallback

/** Keeps the host's last reply to the removal of instance [id]. */
class RemovalCallback(kind: Int, val id: Long) : ReplyCallback(kind)
