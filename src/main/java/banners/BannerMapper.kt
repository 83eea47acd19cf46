package banners

import app.parcel8.AnalyticsParcel
import app.ui.models.InformerIcon
import app.ui.models.InformerUiModel

/**
 * An account's server banner ([AnalyticsParcel]) as the informer shows it (BankAccountAdapter's
 * row): the title as its text, the button's label as the link text, the style as its icon, as
 * UiHelpers.mapToBanner maps the same banner under its ArrestedBanner name.
 */
fun mapToBanner(banner: AnalyticsParcel): InformerUiModel {
    val linkText = banner.payload?.label
    // An unknown banner style shows as POSITIVE.
    val status = when (banner.style) {
        "positive" -> InformerIcon.POSITIVE
        "negative" -> InformerIcon.NEGATIVE
        "info" -> InformerIcon.INFO
        "warning" -> InformerIcon.WARNING
        else -> InformerIcon.POSITIVE
    }
    return InformerUiModel(description = banner.title, linkText = linkText, status = status)
}
