package messaging

import android.app.Activity

/** The messaging plugin and the activity it is attached to. */
class MessagingPlugin(val activity: Activity)
