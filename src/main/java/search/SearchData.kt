package search

/**
 * What a search field shows: the [hint] while it is empty and the current [value].
 */
data class SearchData(
    val hint: String,
    val value: String,
)
