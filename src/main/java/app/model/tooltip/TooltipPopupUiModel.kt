/*
 * Carries a tooltip popup's description, anchor type, optional title, button list and two flags,
 * and flattens them into a Parcel in a fixed order.
 */
package app.model.tooltip

import android.os.Parcel
import android.os.Parcelable
import app.parcel15.ModelCreator
import tooltip.TooltipAnchor

data class TooltipPopupUiModel(
    val description: String,
    val tooltipType: TooltipAnchor,
    val title: String?,
    val buttonBars: List<TooltipButtonModel>,
    val hasCloseIcon: Boolean,
    val shouldShowTooltip: Boolean
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeParcelable(tooltipType, flags)
        // title may be null, and writeString records the null so it can be restored when read.
        dest.writeString(title)
        // The count comes before the buttons so a reader knows how many follow. For example, two
        // buttons write 2 and then two id, text and style blocks.
        dest.writeInt(buttonBars.size)
        buttonBars.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (hasCloseIcon) 1 else 0)
        dest.writeInt(if (shouldShowTooltip) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TooltipPopupUiModel> by (ModelCreator(16) as Parcelable.Creator<TooltipPopupUiModel>)
}
