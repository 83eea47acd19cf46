package infobanner

/**
 * An info banner (app.util.compose.ContextUtils.InfoBanner): the image loaded from [imageUrl], the
 * [badge] text over it (none while null) and the [status] of its action button.
 */
data class InfoBannerData(
    val imageUrl: String?,
    val badge: String?,
    val status: InfoBannerStatus,
)

/**
 * The state of an [InfoBannerData]'s action button: each draws its own icon, and LOADING a loader
 * ring around it. Only LOADING is named by the code; the other states ComposeBlockLambda gives an
 * icon by ordinal are named nowhere.
 */
enum class InfoBannerStatus {
    LOADING,
}
