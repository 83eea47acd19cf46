package app.savedstate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Color style of the design system's link (DsLinkDefault): the brand colors or the alternative
 * ones. XML's type attribute 1 selects ALT, anything else DEFAULT.
 */
@Parcelize
enum class PaymentMethod : Parcelable {
    DEFAULT,
    ALT,
}
