/*
 * Holds one category entry, read and written by CategorySerializer; only description may be null.
 */
package app.serializers

import kotlinx.serialization.Serializable

@Serializable(with = CategorySerializer::class)
data class Category(
    val name: String,
    val title: String,
    val description: String? = null,
    val iconUrl: String,
    val launchUrl: String
) {
    companion object
}
