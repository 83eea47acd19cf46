package entries

/**
 * An entry of a list that is told apart by its id: MessageQuery kind 3 is the filter that keeps every
 * entry but the one with the query's id. Nothing else is read from an entry, so the type holds only that.
 */
interface KeyedEntry {
    val id: String?
}
