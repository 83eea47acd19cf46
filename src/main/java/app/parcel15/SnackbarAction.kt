/*
 * Wraps a SnackbarDataUiModel as an ActionUiModel and parcels it by passing straight through to
 * that model, with no marker of its own. So data must be non-null, and the read side must use
 * SnackbarDataUiModel's CREATOR in step with the write.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable

data class SnackbarAction(
    val data: SnackbarDataUiModel,
) : ActionUiModel() {

    constructor(parcel: Parcel) : this(
        SnackbarDataUiModel.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Snackbar(data=$data)"

    companion object CREATOR : Parcelable.Creator<SnackbarAction> {
        override fun createFromParcel(parcel: Parcel): SnackbarAction {
            return SnackbarAction(parcel)
        }

        override fun newArray(size: Int): Array<SnackbarAction?> {
            return arrayOfNulls(size)
        }
    }
}
