package app.holder3

/**
 * A list entry as FenveTo shows it: the layout it binds to, its id, and whether another entry
 * stands for the same one (same layout and id, unless the entry overrides it).
 */
interface LayoutItem {
    val layoutId: Int

    val uuid: String

    fun matches(criteria: LayoutItem): Boolean = layoutId == criteria.layoutId && uuid == criteria.uuid
}
