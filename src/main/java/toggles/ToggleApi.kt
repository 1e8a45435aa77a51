package toggles

import messages.ToggleMessage

/** The host's API that toggles a setting. */
fun interface ToggleApi {
    fun toggle(message: ToggleMessage)
}
