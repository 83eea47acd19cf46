/*
 * Holds an optional numeric id and an optional image URL and writes them to a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

data class ScrollerData(val id: Int?,
                                 val imageUrl: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScrollerData> = ParcelCreator(10)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An Int cannot be written as null, so id goes out as 1 then the value, or as a lone 0;
        // id=5 gives 1, 5, then the URL.
        id ?.let {
            dest.writeInt(1)
            dest.writeInt(id)
        } ?: dest.writeInt(0)
        dest.writeString(imageUrl)
    }
}
