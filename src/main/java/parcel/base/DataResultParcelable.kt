/*
 * Carries one optional TargetAccount as a ParcelableValue. writeToParcel writes only that account,
 * with null allowed, and reading back is left to the shared ParcelCreator with id 6, which has to
 * read the same single field.
 */
package parcel.base

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.TargetAccount

class DataResultParcelable(
    val data: TargetAccount?
) : ParcelableValue() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataResultParcelable> = app.parcel.factory.ParcelCreator(6) as Parcelable.Creator<DataResultParcelable>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
    }
}
