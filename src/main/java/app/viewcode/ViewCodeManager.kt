package app.viewcode

import app.banner.BannerModel
import app.banner5.BannerData
import app.facecheck.model.CustomButtonData
import bottomsheet.CustomButtonModel

/**
 * Maps the banner a transfer validation response carries to the transfer models' banner.
 */
object ViewCodeManager {

    /**
     * Same title, style and analytics data; the button keeps its label, link, colours, border,
     * corner radius and margins, and a banner without a button stays without one.
     */
    @JvmStatic
    fun toBannerModel(banner: BannerData): BannerModel =
        BannerModel(
            title = banner.title,
            style = banner.style,
            button = banner.button?.toDetailsModel(),
            analyticsData = banner.analyticsData,
        )
}

/**
 * A response's button as the transfer models' button (banners and bottom sheets): it keeps its label, link, colours,
 * border, corner radius and margins.
 */
fun CustomButtonData.toDetailsModel(): CustomButtonModel =
    CustomButtonModel(
        label = label,
        url = url,
        bgColor = bgColor,
        borderWidth = borderWidth,
        borderColor = borderColor,
        textColor = textColor,
        cornerRadius = cornerRadius,
        marginTop = marginTop,
        marginBottom = marginBottom,
        marginHorizontal = marginHorizontal,
    )
