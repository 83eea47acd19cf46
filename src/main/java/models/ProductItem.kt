package models

/**
 * One product row of the native main page: an icon (an absolute image URL or the name of a
 * drawable), an HTML title and an optional HTML description.
 */
data class ProductItem(
    val icon: String,
    val title: String,
    val description: String? = null,
)
