package app.flow.action

import android.os.Parcel
import android.os.Parcelable

/**
 * Action sent when the search field is cleared: the view model empties the search text and reloads
 * the full region list. It carries nothing; as a singleton it writes one int, which [CREATOR]
 * consumes before returning this object.
 */
object ClearSearch : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "ClearSearch"

    @JvmField
    val CREATOR: Parcelable.Creator<ClearSearch> = object : Parcelable.Creator<ClearSearch> {
        override fun createFromParcel(source: Parcel): ClearSearch {
            source.readInt()
            return ClearSearch
        }

        override fun newArray(size: Int): Array<ClearSearch?> = arrayOfNulls(size)
    }
}
