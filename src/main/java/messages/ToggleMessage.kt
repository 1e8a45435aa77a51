package messages

/** A request to toggle a setting. */
class ToggleMessage
