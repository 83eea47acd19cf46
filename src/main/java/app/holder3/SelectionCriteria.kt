package app.holder3

/**
 * A list entry as Option shows it: the layout it binds to, its id, and whether another entry
 * stands for the same one.
 */
interface SelectionCriteria {
    val viewType: Int

    val uniqueId: String?

    fun isAllowedBy(criteria: SelectionCriteria): Boolean
}
