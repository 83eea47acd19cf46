/*
 * Immutable banner data: a title, a style, an optional button and string analytics pairs.
 */
package app.banner

import bottomsheet.CustomButtonModel

data class BannerModel(
    val title: String,
    val style: BannerStyle,
    val button: CustomButtonModel?,
    val analyticsData: Map<String, String>
)
