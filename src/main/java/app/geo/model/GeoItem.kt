/*
 * Holds one geo list entry as an Item; uniqueId serves as both item id and label, viewType is
 * returned as the count, and matching is delegated to ItemComparator.
 */
package app.geo.model

import app.diff.ItemComparator
import app.holder3.Item

data class GeoItem(
    val title: String,
    val description: String?,
    val iconUrl: String?,
    val launchUrl: String,
    val analyticsData: Map<String, String>,
    val position: Int,
    val viewType: Int = 2131558997,
    val uniqueId: String?
) : Item {
    fun getItemId(): String? = uniqueId

    override fun getLabel(): String? = uniqueId

    override fun getCount(): Int = viewType

    override fun matches(other: Item): Boolean = ItemComparator.isSameItem(this, other)
}
