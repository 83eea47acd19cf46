package dalrazo

import alert.AlertModel
import app.banner.BannerModel

/**
 * A country phone format. regex is optional, and isEnabled controls whether the pattern can be
 * used.
 */
data class PhonePatternModel(
    val name: String,
    val countryCode: String,
    val mask: String,
    val iconUrl: String?,
    val regex: String?,
    val isEnabled: Boolean,
    val description: String?,
    val alert: AlertModel?,
    val banner: BannerModel?,
) {
}
