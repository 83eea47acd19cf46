/*
 * Carries a transfer's amount, optional currency, optional message, optional status details and
 * status, and moves them through a Parcel. writeToParcel and CREATOR share one fixed order: amount
 * as a string, currency ordinal, message, details Parcelable, then status ordinal. Enums travel as
 * ordinals, so reordering the values of Currency or TransferStatus changes what an existing parcel
 * decodes to.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.KParcelable

class TransferStatusData(
    val amount: BigDecimal,
    val currency: Currency?,
    val message: String?,
    val transferStatusDetails: TransferStatusDetails? = null,
    val status: TransferStatus
): KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // BigDecimal is sent as its string form so the scale survives; for example, 1500.50 reads
        // back as 1500.50, not 1500.5.
        dest.writeString(amount.toString())
        // -1 marks a missing currency
        if (currency == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(currency.ordinal)
        }
        dest.writeString(message)
        dest.writeParcelable(transferStatusDetails, flags)
        dest.writeInt(status.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusData> = object : Parcelable.Creator<TransferStatusData> {
            override fun createFromParcel(source: Parcel): TransferStatusData {
                val amount = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val currencyOrdinal = source.readInt()
                val message = source.readString()
                // A null details value written by writeParcelable reads back as null here.
                val transferStatusDetails = source.readParcelable<TransferStatusDetails>(
                    TransferStatusDetails::class.java.classLoader
                )
                val statusOrdinal = source.readInt()
                if (statusOrdinal == -1) {
                    throw IllegalStateException("Expected ${TransferStatus::class.java.simpleName}, got null")
                }
                // A currency ordinal of -1 becomes null; any other value indexes
                // Currency.values(), so an ordinal outside that range throws.
                return TransferStatusData(
                    amount = BigDecimal(amount),
                    currency = if (currencyOrdinal == -1) null else Currency.values()[currencyOrdinal],
                    message = message,
                    transferStatusDetails = transferStatusDetails,
                    status = TransferStatus.values()[statusOrdinal]
                )
            }

            override fun newArray(size: Int): Array<TransferStatusData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
