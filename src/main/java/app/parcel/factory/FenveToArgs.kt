/*
 * Parcelable arguments for the ticket dialog: the ticket list, an optional title, and the
 * parameter path that receives the selection.
 */
package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import app.form.ParamPath
import app.payment.model.FenveTo

data class FenveToArgs(
    val items: List<FenveTo>,
    val title: String?,
    val paramPath: ParamPath
) : Parcelable {

    companion object {
        /**
         * Instances are read back through ParcelCreator(4), so the field order written by
         * writeToParcel (list, then title, then path) is the order any reader must follow.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FenveToArgs> = ParcelCreator(4) as Parcelable.Creator<FenveToArgs>
    }

    override fun describeContents() = 0

    override fun toString() = "Args(items=$items, title=$title, paramPath=$paramPath)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(items)
        dest.writeString(title)
        dest.writeParcelable(paramPath, flags)
    }
}
