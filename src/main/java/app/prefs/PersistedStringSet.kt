package app.prefs

import android.content.SharedPreferences

/** A string set stored under [key] as each item followed by [separator]. */
class PersistedStringSet(val preferences: SharedPreferences, val key: String, val separator: String, val items: MutableSet<String>)
