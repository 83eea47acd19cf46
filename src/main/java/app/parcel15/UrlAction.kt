/*
 * Carries a single nullable url as a parcelable ActionUiModel; writeString and readString keep
 * null as null, so the value round-trips unchanged.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable

data class UrlAction(
    val url: String?,
) : ActionUiModel() {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    /**
     * Prints Url(url=...) in place of the data class default.
     */
    override fun toString(): String = "Url(url=$url)"

    companion object CREATOR : Parcelable.Creator<UrlAction> {
        override fun createFromParcel(parcel: Parcel) = UrlAction(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UrlAction>(size)
    }
}
