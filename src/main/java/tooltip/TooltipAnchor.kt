package tooltip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The kind of a tooltip popup (TooltipPopupUiModel's tooltipType), kept with it in its Parcel.
 */
sealed class TooltipAnchor : Parcelable {

    @Parcelize
    data object Default : TooltipAnchor()
}
