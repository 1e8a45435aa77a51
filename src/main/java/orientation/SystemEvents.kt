package orientation

/** Events of the system. */
class SystemEvents {
    enum class ScreenOrientation { PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }
}
