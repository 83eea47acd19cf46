/*
 * Holds a list of ProductOffer entries and an optional PartPosition footer. The parcel layout is
 * the offer count, then each offer, then a 0/1 flag and the footer when present. createFromParcel
 * fills the list first and then reads the flag, matching that layout.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class PartProducts(
    val products: ArrayList<ProductOffer>,
    val footer: PartPosition?
) : ParcelableRecord() {
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The count lets the reader know how many offers to rebuild, and an empty list writes only
        // 0.
        parcel.writeInt(this.products.size)
        for (offer in this.products) {
            offer.writeToParcel(parcel, i)
        }
        // When the footer is absent, the 0 flag is the final value written and the method returns.
        if (this.footer == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        this.footer.writeToParcel(parcel, i)
    }

    companion object CREATOR : Parcelable.Creator<PartProducts> {
        override fun createFromParcel(parcel: Parcel): PartProducts {
            // An ArrayList is built because the constructor takes ArrayList rather than List.
            val arrayList = ArrayList<ProductOffer>()
            repeat(parcel.readInt()) {
                arrayList.add(ProductOffer.CREATOR.createFromParcel(parcel))
            }
            return PartProducts(
                products = arrayList,
                footer = if (parcel.readInt() == 0) null else PartPosition.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<PartProducts?> {
            return arrayOfNulls(i)
        }
    }
}
