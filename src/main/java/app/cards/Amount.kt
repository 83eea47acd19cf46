/*
 * Carries a transfer amount and currency, an optional foreign amount and currency, a status style
 * and a label, and writes them to a Parcel. The alias getters return the same fields under other
 * names, and writeToParcel sets the order in which the shared CREATOR must read them back.
 */
package app.cards

import app.agreement.JsonMapper
import app.agreement.TypedParcelCreator
import app.currency2.Currency
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class Amount(
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val statusStyle: StatusStyle,
    val label: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Amount> = TypedParcelCreator(14)

        @JvmField
        val mapper = JsonMapper(29)
    }

    override fun toString(): String =
        "StatusRedesignLabel(transferAmount=" + transferAmount + ", transferCurrency=" + transferCurrency +
            ", foreignAmount=" + foreignAmount + ", foreignAmountCurrency=" + foreignAmountCurrency +
            ", statusStyle=" + statusStyle + ", label=" + label + ")"

    /*
     * The same fields under the names the transfer confirmation's receipt summary
     * (AbstractReceiptDialog.buildSummary) reads them by; its twin createAmountsData
     * (AbstractTransfersReceiptDialog) builds the same status from statusStyle.code, label,
     * transferAmount/transferCurrency and foreignAmount/foreignAmountCurrency.
     */
    val token: StatusStyle get() = statusStyle
    val value: BigDecimal get() = transferAmount
    val currency: Currency get() = transferCurrency
    val secondaryValue: BigDecimal? get() = foreignAmount
    val secondaryCurrency: Currency? get() = foreignAmountCurrency
    val title: String get() = label

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and the reading side must take them in exactly this
     * sequence, so reordering or adding a write here breaks every parcel read back through
     * CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(transferAmount)
        dest.writeParcelable(transferCurrency, flags)
        // Both foreign fields may be null; writeSerializable and writeParcelable record a null
        // marker for them rather than failing.
        dest.writeSerializable(foreignAmount)
        dest.writeParcelable(foreignAmountCurrency, flags)
        statusStyle.writeToParcel(dest, flags)
        dest.writeString(label)
    }
}
