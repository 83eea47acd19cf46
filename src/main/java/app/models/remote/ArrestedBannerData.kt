/*
 * Serializable banner that needs a title and style; a missing button decodes as null and missing
 * analytics as an empty map.
 */
package app.models.remote

import accounts2.CustomButtonData
import kotlinx.serialization.Serializable

@Serializable
data class ArrestedBannerData(
    val title: String,
    val style: String,
    val button: CustomButtonData? = null,
    val analyticsData: Map<String, String> = emptyMap(),
)
