/*
 * Holds a category name and title, both required when decoded.
 */
package launch

import kotlinx.serialization.Serializable

@Serializable(with = CategoryShortInfoDataSerializer::class)
internal data class CategoryShortInfoData(
    val name: String,
    val title: String
)
