package app.prefs

/** A preference value read once and kept in a cache map under its key. */
class CachedValue(val value: Any?)
