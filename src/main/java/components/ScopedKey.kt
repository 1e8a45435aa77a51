package components

/** Names a component: its type and the qualifier it is scoped by. */
data class ScopedKey(val qualifier: Class<*>, val type: Class<*>)
