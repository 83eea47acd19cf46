/*
 * A parcelable amount part with optional text, amount, currency and style. It shows these as a
 * two-line summary, uses that summary as its label, and writes the fields to a parcel one by one.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartAmount(
    val text: String?,
    val amount: String?,
    val currency: String?,
    val style: PartAmountStyle?
) : ParcelableRecord(), Parcelable {

    override val label: String
        get() = summary

    /**
     * Null fields appear as the word null; text "Total", amount "100", currency "KZT" give
     * "Total\n100 KZT".
     */
    val summary: String
        get() = "$text\n$amount $currency"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(amount)
        parcel.writeString(currency)
        // A 0 or 1 flag comes before the style, so a reader knows whether style fields follow.
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartAmount> = ModelCreator(27)
    }

    /**
     * These sizes are fixed and do not depend on the part's data.
     */
    val textSize: Int
        get() = 15

    val paddingDp: Int
        get() = 10

    val iconSize: Int
        get() = 16

    val cornerRadius: Int
        get() = 16
}
