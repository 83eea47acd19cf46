/*
 * Carries an optional BaseError and optional alert text as a Parcelable; writeToParcel writes the
 * error, then the text, and CREATOR comes from ParcelCreator.
 */
package alert2

import android.os.Parcel
import android.os.Parcelable
import app.history5.ParcelCreator
import base.error.BaseError

data class AlertUiModel(
    val data: BaseError?,
    val showAlertExp: String?,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        dest.writeString(showAlertExp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertUiModel> = ParcelCreator<AlertUiModel>(27)
    }
}
