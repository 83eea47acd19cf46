/*
 * Holds a product SKU, a required quantity and an optional maximum quantity, and writes them to a
 * Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.model.PartModelCreator as ParcelCreator

class ProductQuantity(
    val productSKU: String,
    val quantity: Int,
    val maxQuantity: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQuantity> = ParcelCreator(3)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productSKU)
        // The quantity is non-null, so it is written directly with no flag.
        dest.writeInt(quantity)
        // maxQuantity gets a 0 flag when null, or 1 followed by the value; for example, 10 writes
        // 1 then 10.
        if (maxQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxQuantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
