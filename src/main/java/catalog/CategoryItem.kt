package catalog

/**
 * One catalog category as the chat's list mapper sees it: [id] matches the captured group id and
 * [title] is what the list shows (replaced by copy when the group is renamed).
 */
data class CategoryItem(
    val id: String?,
    val title: String,
)
