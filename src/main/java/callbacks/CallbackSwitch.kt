package callbacks

import webview.ReplyCallback

/** Keeps the last reply of the channel messages it was handed for. */
class CallbackSwitch(kind: Int) : ReplyCallback(kind)
