/*
 * Parcelable item detail holding one string; writeToParcel writes only that string, so the creator
 * must read exactly one string back.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

class DataPayload(
    val data: String
) : ItemDetails() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPayload> = TypedParcelCreator(19) as Parcelable.Creator<DataPayload>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(data)
    }
}
