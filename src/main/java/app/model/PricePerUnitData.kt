/*
 * Holds a price as a BigDecimal with its unit string and writes them to a Parcel; ProductOffer
 * embeds it inline.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.model.PartModelCreator as ParcelCreator

data class PricePerUnitData(
    val price: BigDecimal,
    val unit: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricePerUnitData> = ParcelCreator(2)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The price goes through Java serialisation because BigDecimal is not Parcelable, and the
        // unit follows.
        dest.writeSerializable(price)
        dest.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }
}
