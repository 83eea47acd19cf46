package app.flow.action

import android.os.Parcel
import android.os.Parcelable

/**
 * Action sent when the search text is submitted: the view model searches with the text it holds
 * (a blank text reloads the full list). It carries nothing; as a singleton it writes one int,
 * which [CREATOR] consumes before returning this object.
 */
object SearchSubmitted : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "SearchSubmitted"

    @JvmField
    val CREATOR: Parcelable.Creator<SearchSubmitted> = object : Parcelable.Creator<SearchSubmitted> {
        override fun createFromParcel(source: Parcel): SearchSubmitted {
            source.readInt()
            return SearchSubmitted
        }

        override fun newArray(size: Int): Array<SearchSubmitted?> = arrayOfNulls(size)
    }
}
