package promo

/**
 * A promo banner (app.util.compose.ContextUtils.PromoBanner): its [text] and the [colors] it is
 * drawn in (the text in the resource colour while there are none or they name no text colour).
 */
data class PromoBannerData(
    val text: String,
    val colors: PromoBannerColors?,
)

/** The colours of a [PromoBannerData]: the text's as a hex string ("#RRGGBB"), null for the default. */
data class PromoBannerColors(
    val textColor: String?,
)
