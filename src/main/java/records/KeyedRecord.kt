package records

/**
 * A record of a list that is told apart by its id: MessageQuery kind 4 is the filter that keeps every
 * record but the one with the query's id. Nothing else is read from a record, so the type holds only that.
 */
interface KeyedRecord {
    val id: String?
}
