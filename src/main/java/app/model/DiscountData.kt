/*
 * Carries a discount percent and an old price across a Parcel, writing the percent as an int and
 * then the price as a Serializable; CREATOR is a ModelCreator of kind 12.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class DiscountData(
    val percent: Int,
    val oldPrice: BigDecimal
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(percent)
        dest.writeSerializable(oldPrice)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountData> = ModelCreator<DiscountData>(12) as Parcelable.Creator<DiscountData>
    }
}
