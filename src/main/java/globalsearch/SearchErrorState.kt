package globalsearch

/**
 * The texts of the global search error view; the binding falls back to its own strings for a
 * missing one.
 */
class SearchErrorState(
    val title: String?,
    val description: String?,
)
