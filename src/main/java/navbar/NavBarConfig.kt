package navbar

/**
 * How a skeleton screen draws its nav bar: with a search field, with filters, see-through, and
 * with which title.
 */
data class NavBarConfig(
    val hasSearch: Boolean,
    val hasFilters: Boolean,
    val isTransparent: Boolean,
    val title: String?
)
