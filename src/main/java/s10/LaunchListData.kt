package s10

/**
 * A titled list of launch items for the services page: the [header] line over the [items].
 */
data class LaunchListData(
    val header: Header?,
    val items: List<LaunchItemData>,
) {
    /** The list's title: its HTML text, its colour string and its text size in sp. */
    data class Header(
        val text: String?,
        val color: String?,
        val textSize: Double?,
    )
}
