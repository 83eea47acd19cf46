package values

/** The values gathered from a node tree (helpers.UiHelpers.collectValues), each once, in the order first added. */
class ValueSet {
    val values: MutableSet<Any?> = LinkedHashSet()

    fun add(value: Any?): Boolean = values.add(value)
}
