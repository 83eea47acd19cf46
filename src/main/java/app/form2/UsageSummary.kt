/*
 * Holds two titled BigDecimal figures plus an optional footer and note, parcelled as title,
 * amount, title, readings, footer, note.
 */
package app.form2

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator
import java.math.BigDecimal

class UsageSummary(
    val totalAmountTitle: String,
    val totalAmount: BigDecimal,
    val previousReadingsTitle: String,
    val previousReadings: BigDecimal,
    val footer: String?,
    val note: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(totalAmountTitle)
        // BigDecimal is not Parcelable, so it goes through Java serialization; it cannot be null
        // here by type.
        dest.writeSerializable(totalAmount)
        dest.writeString(previousReadingsTitle)
        dest.writeSerializable(previousReadings)
        dest.writeString(footer)
        dest.writeString(note)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsageSummary> = MultiTypeCreator(21) as Parcelable.Creator<UsageSummary>
    }
}
