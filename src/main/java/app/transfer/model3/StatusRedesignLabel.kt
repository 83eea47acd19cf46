package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import receipt.model.CollectionKind as StatusStyle
import java.math.BigDecimal

data class StatusRedesignLabel(
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val statusStyle: StatusStyle,
    val label: String
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The style writes itself between the foreign currency and the label; CREATOR reads it with
     * StatusStyle.createFromParcel at the same point, so the two orders must stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeSerializable(transferAmount)
            writeParcelable(transferCurrency, flags)
            writeSerializable(foreignAmount)
            writeParcelable(foreignAmountCurrency, flags)
            statusStyle.writeToParcel(parcel, flags)
            writeString(label)
        }
    }

    companion object {
        val redesignFactory = ModelFactory {
            // Transfer currency, style and label are required and throw if absent; the foreign
            // amount and currency may be null.
            MyMirror.StatusRedesign(StatusRedesignLabel(it.getSerializable("transfer_amount") as BigDecimal, it.getParcelable("transfer_currency")!!, it.getSerializable("foreign_amount") as BigDecimal?, it.getParcelable("foreign_amount_currency"), it.getParcelable<StatusStyle>("status_style")!!, it.getParcelable<AmountLabel>("label")!!.text))
        }

        @JvmField
        val CREATOR = ParcelCreator{ StatusRedesignLabel(it.readSerializable() as BigDecimal, it.readParcelable(Currency::class.java.classLoader)!!, it.readSerializable() as BigDecimal?, it.readParcelable(Currency::class.java.classLoader), StatusStyle.createFromParcel(it), it.readString()!!) }
    }
}
