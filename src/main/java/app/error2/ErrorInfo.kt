/*
 * Sends an error and an optional state through a Parcel: writeToParcel writes the error, then a
 * presence flag, then the state's name, and PeriodParcelCreator(8) supplies the matching CREATOR.
 */
package app.error2

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.PeriodParcelCreator
import base.error.BaseError
import errors.ErrorState

class ErrorInfo(val error: BaseError, val state: ErrorState?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(error, flags)
        // Flag 0 means no state and 1 means a name string follows, so a reader must read the int
        // before any string.
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(state.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorInfo> = PeriodParcelCreator(8) as Parcelable.Creator<ErrorInfo>
    }
}
