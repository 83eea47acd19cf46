package app.geo.model

import app.holder3.Item

data class GeoItem(
    val title: String,
    val description: String?,
    val iconUrl: String?,
    val launchUrl: String,
    val analyticsData: Map<String, String>,
    val position: Int,
    override val viewType: Int = 2131558997,
    val uniqueId: String?
) : Item {
    /**
     * Null when the item has no uniqueId, so it carries no stable identity.
     */
    override fun getItemId(): String? = uniqueId
}
