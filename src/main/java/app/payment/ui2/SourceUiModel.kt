/*
 * Passes a payment source's title, amount and icon URL through a Parcel; writeToParcel and the
 * private Parcel constructor handle the three strings in the same order.
 */
package app.payment.ui2

import android.os.Parcel
import android.os.Parcelable

data class SourceUiModel(
    val title: String,
    val amount: String,
    val iconUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(amount)
        dest.writeString(iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<SourceUiModel> {
        override fun createFromParcel(source: Parcel): SourceUiModel = source.let {
            SourceUiModel(source)
        }

        override fun newArray(size: Int): Array<SourceUiModel?> = arrayOfNulls(size)
    }

    /**
     * Every field is non-null, so any null string read back throws NullPointerException.
     */
    private constructor(source: Parcel) : this(source.readString()!!, source.readString()!!, source.readString()!!)
}
