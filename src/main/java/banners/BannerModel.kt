package banners

/**
 * The card AppUtilsCompose.bannerCard draws (ComposeBlockLambda builds it from a details block:
 * count, title, subtitle, caption, in that order).
 */
data class BannerModel(
    val count: Int?,
    val title: String?,
    val subtitle: String?,
    val caption: String?,
)
