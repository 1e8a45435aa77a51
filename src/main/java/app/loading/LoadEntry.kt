package app.loading

/** Points at one entry of the loader's registry. */
class LoadEntry(val index: Int)
