/*
 * Wraps one SnackbarDataModel and parcels it by delegating to it, so its Parcel layout is the
 * wrapped model's: text, caption, then the icon flag int.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class SnackbarModel(
    val data: SnackbarDataModel
) : BaseParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    override fun toString() = "Snackbar(data=$data)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnackbarModel> = ResultCreator(9) as Parcelable.Creator<SnackbarModel>
    }
}
