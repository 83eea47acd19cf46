/*
 * Collection helpers: bulk adds prefer addAll when the source is a Collection, and predicate
 * removals compact random-access lists in place or otherwise remove through an iterator, reporting
 * whether anything was removed.
 */
package app.util.collections

fun <T> addAllInto(collection: MutableCollection<in T>, elements: Iterable<T>) {
  if (elements is Collection<T>) {
    collection.addAll(elements)
    return
  }
  for (element in elements) collection.add(element)
}

fun <T> addAllArray(collection: MutableCollection<in T>, elements: Array<out T>) {
  collection.addAll(elements.asList())
}

fun <T> removeMatching(iterable: MutableIterable<T>, predicate: (T) -> Boolean, shouldRemove: Boolean): Boolean {
  var removed = false
  val iterator = iterable.iterator()
  while (iterator.hasNext()) {
    // shouldRemove sets the polarity: true removes matches, false removes non-matches.
    if (predicate(iterator.next()) == shouldRemove) {
      iterator.remove()
      removed = true
    }
  }
  return removed
}

fun <T> removeIfInPlace(list: MutableList<T>, predicate: (T) -> Boolean): Boolean {
  if (list !is java.util.RandomAccess)
    return removeMatching(list, predicate, true)

  // Compact the kept elements to the front, then drop the tail
  var writeIndex = 0
  // Example: removing evens from [1,2,3,4] copies 3 to index 1, writeIndex ends at 2, then indices
  // 3 and 2 are removed.
  for (readIndex in 0..list.lastIndex) {
    val value: T = list[readIndex]
    if (!predicate(value)) {
      if (writeIndex != readIndex)
        list[writeIndex] = value
      writeIndex++
    }
  }

  if (writeIndex < list.size) {
    // Removing from the end avoids shifting later elements.
    for (i in list.lastIndex downTo writeIndex) {
      list.removeAt(i)
    }
    return true
  }

  return false
}

fun <T> java.util.AbstractList<T>.removeLastElement(): T {
  if (isEmpty()) throw NoSuchElementException("List is empty.")
  return removeAt(lastIndex)
}
