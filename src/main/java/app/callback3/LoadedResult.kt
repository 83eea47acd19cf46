package app.callback3

/**
 * Loaded paged state: the data that arrived (the payments history groups' totals for their
 * screens), which listeners read as [payload].
 */
class LoadedResult(private val value: Any?) : PagedState() {

    override fun getValue(): Any? = value

    override fun equals(other: Any?): Boolean = other is LoadedResult && value == other.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Loaded(value=$value)"
}
