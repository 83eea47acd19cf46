package app.widgets.model

/**
 * One tile of a carousel or grid widget: its texts, image, badge images and the id reported when it
 * is clicked.
 */
data class WidgetItem(
    val itemId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val badges: List<String>? = null,
)
