/*
 * Predicate helpers for collections: remove deletes every match through the iterator, removeFirst
 * deletes only the first match and reports whether it did, and contains tests for any match.
 */
@file:JvmName("List_extensionsKt")

package kz.garroro.mobile.common

fun <T> MutableIterable<out T>.remove(predicate: (T) -> Boolean): Unit = iterator().run {
    while (hasNext()) {
        if (predicate.invoke(next())) {
            remove()
        }
    }

    return
}

fun <T> MutableIterable<out T>.removeFirst(predicate: (T) -> Boolean): Boolean = iterator().run {
    while (hasNext()) {
        if (predicate.invoke(next())) {
            remove()

            return true
        }
    }

    return false
}

/**
 * A matching element that is itself null counts as not found, because firstOrNull also returns
 * null for it.
 */
fun <T> Iterable<T>.contains(predicate: (T) -> Boolean) = firstOrNull(predicate) != null
