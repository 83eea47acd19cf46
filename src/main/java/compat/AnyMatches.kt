package compat

/** True when [predicate] answers true for at least one element (a predicate typed `(Any?) -> Any?`). */
fun <T> Iterable<T>.anyMatches(predicate: (T) -> Any?): Boolean = any { predicate(it) == true }
