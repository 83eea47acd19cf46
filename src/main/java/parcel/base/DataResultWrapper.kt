/*
 * A ParcelableValue around one optional TargetAccount, written as its only field. ParcelCreator id
 * 8 rebuilds it, so reader and writer must agree on that single parcelable.
 */
package parcel.base

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.TargetAccount

class DataResultWrapper(
    val data: TargetAccount?
) : ParcelableValue() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataResultWrapper> = app.parcel.factory.ParcelCreator(8) as Parcelable.Creator<DataResultWrapper>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
    }
}
