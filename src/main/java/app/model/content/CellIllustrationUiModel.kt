/*
 * Bundles an illustration, a ButtonState content, a ConfirmModel control and two layout flags into
 * one Parcelable cell model.
 */
package app.model.content

import android.os.Parcel
import android.os.Parcelable
import app.parcel15.ModelCreator
import image.ImageViewUiModel as Account2

data class CellIllustrationUiModel(
    val illustration: Account2,
    val content: ButtonState,
    val control: ConfirmModel,
    val isCompact: Boolean,
    val hasDivider: Boolean
): Parcelable {

    override fun describeContents() = 0

    /**
     * The write order is illustration, content, control, isCompact, hasDivider, and any reader
     * must follow it. The illustration writes itself inline, while content and control go through
     * writeParcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        illustration.writeToParcel(dest, flags)
        dest.writeParcelable(content, flags)
        dest.writeParcelable(control, flags)
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(if (isCompact) 1 else 0)
        dest.writeInt(if (hasDivider) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<CellIllustrationUiModel> by (ModelCreator(14) as Parcelable.Creator<CellIllustrationUiModel>)
}
