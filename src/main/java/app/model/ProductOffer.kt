/*
 * Describes an offer with an id, optional title and subtitle, an image URL, an optional price,
 * optional installment, per-unit price and discount data, and a list of badge strings.
 * writeToParcel writes the scalar fields first, then each nested object inline behind a presence
 * flag, then the badges.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import app.model.PartModelCreator as ParcelCreator

class ProductOffer(
    val id: String,
    val title: String?,
    val imageUrl: String,
    val subtitle: String?,
    val price: BigDecimal?,
    val installment: InstallmentData?,
    val pricePerUnit: PricePerUnitData?,
    val action: DiscountData?,
    val badges: List<String>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOffer> = ParcelCreator(4)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(subtitle)
        // The price may be null, and writeSerializable accepts null, so no flag is written here,
        // unlike the nested objects below.
        dest.writeSerializable(price)
        // Nested values are written by calling their own writeToParcel directly rather than
        // writeParcelable, so no class name is stored; the reader must know each type and check
        // the 0 or 1 flag first.
        if (installment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            installment.writeToParcel(dest, flags)
        }
        if (pricePerUnit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pricePerUnit.writeToParcel(dest, flags)
        }
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        // writeStringList writes the count, then each string in list order.
        dest.writeStringList(badges)
    }

    override fun describeContents(): Int {
        return 0
    }
}
