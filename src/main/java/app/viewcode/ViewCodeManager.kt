package app.viewcode

import app.banner.BannerModel
import app.banner5.BannerData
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
            button = banner.button?.let { button ->
                CustomButtonModel(
                    label = button.label,
                    url = button.url,
                    bgColor = button.bgColor,
                    borderWidth = button.borderWidth,
                    borderColor = button.borderColor,
                    textColor = button.textColor,
                    cornerRadius = button.cornerRadius,
                    marginTop = button.marginTop,
                    marginBottom = button.marginBottom,
                    marginHorizontal = button.marginHorizontal,
                )
            },
            analyticsData = banner.analyticsData,
        )
}
