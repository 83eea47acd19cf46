/*
 * Bundles the state of an amount field, with its source and optional target currency amounts, rate
 * and exchange-difference text, and flattens them into a Parcel.
 */
package app.payment.util

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import app.model12.AmountCurrency
import java.math.BigDecimal

data class AmountUiModel(
    val isAmountFieldEditable: Boolean,
    val validateLabel: String?,
    val sourceAmountCurrency: AmountCurrency,
    val targetAmountCurrency: AmountCurrency?,
    val rate: BigDecimal?,
    val differenceExchange: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAmountFieldEditable) 1 else 0)
        dest.writeString(validateLabel)
        sourceAmountCurrency.writeToParcel(dest, flags)
        // A 0 or 1 presence marker precedes the optional target, so a reader knows whether a
        // currency record follows. For example, a null target leaves only a single 0 on the wire.
        if (targetAmountCurrency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            targetAmountCurrency.writeToParcel(dest, flags)
        }
        // A nullable rate is written as a Serializable, which also accepts null.
        dest.writeSerializable(rate)
        dest.writeString(differenceExchange)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator<AmountUiModel>(29)
    }
}
