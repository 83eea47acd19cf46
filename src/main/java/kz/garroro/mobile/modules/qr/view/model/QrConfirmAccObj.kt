/*
 * Holds a payment account shown on a QR confirmation screen and makes it parcelable. Badge text
 * and colours are fixed at construction from the info subtype, while the payable amount is
 * recomputed on each read from info and the bonus flag. Writing and reading the parcel must keep
 * the same field order, since createFromParcel reads values by position.
 */
package kz.garroro.mobile.modules.qr.view.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.getColorResource

data class QrConfirmAccObj(
    val accountId: String,
    val name: String,
    val code: String,
    val iconUrl: String?,
    val description: String?,

    val info: QrAccountInfoExt?,

    val isBonusChecked: Boolean = false,
    val period: String?,

    val status: AccountStatus,
    val statusTitle: String?,
    val statusDescription: String?,
) : KParcelable {

    /**
     * These are body properties, so they stay out of equals, hashCode and copy's parameters; copy
     * recomputes them from the new info.
     */
    val bonusPercentText: String? = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescription
        is QrAccountInfoExt.Loan -> info.amountDescription
        else -> null
    }

    val bonusPercentTextColor: Int? = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescriptionTextColor?.getColorResource()
        is QrAccountInfoExt.Loan -> info.amountDescriptionTextColor?.getColorResource()
        else -> null
    }

    val bonusPercentBgColor: String? = when (info) {
        is QrAccountInfoExt.Card -> info.amountDescriptionBgColor
        is QrAccountInfoExt.Loan -> info.amountDescriptionBgColor
        else -> null
    }

    /**
     * Card pays info.amount whatever the bonus flag; Loan pays payAmountWithBonus when
     * isBonusChecked is true and payAmount otherwise; Offer or null info gives null. Every amount
     * is formatted as KZT.
     */
    val payAmount: String?
        get() {
            return when {
                info is QrAccountInfoExt.Card -> {
                    val paycheckAmount = info.amount
                    paycheckAmount.formatAmount(Currency.KZT)
                }

                info is QrAccountInfoExt.Loan && isBonusChecked -> {
                    val payAmountWithBonus = info.payAmountWithBonus
                    payAmountWithBonus.formatAmount(
                        Currency.KZT
                    )
                }

                info is QrAccountInfoExt.Loan && !isBonusChecked -> {
                    val payAmount = info.payAmount
                    payAmount.formatAmount(Currency.KZT)
                }

                else -> {
                    null
                }
            }
        }

    val isLoan: Boolean
        get() = info is QrAccountInfoExt.Loan

    val isOffer: Boolean
        get() = info is QrAccountInfoExt.Offer

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeParcelable(info, flags)
        // The Boolean is stored as 1 or 0; on reading, 1 becomes true, -1 raises an error and any
        // other value becomes false.
        dest.writeInt(if (isBonusChecked) 1 else 0)
        dest.writeString(period)
        // Status travels as its ordinal, so reordering AccountStatus constants changes how stored
        // parcels decode.
        dest.writeInt(status.ordinal)
        dest.writeString(statusTitle)
        dest.writeString(statusDescription)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QrConfirmAccObj> {
            // Reads in write order; a null accountId, name or code raises IllegalStateException.
            override fun createFromParcel(source: Parcel) = QrConfirmAccObj(
                source.readString() ?: error("Expected String, got null"),
                source.readString() ?: error("Expected String, got null"),
                source.readString() ?: error("Expected String, got null"),
                source.readString(),
                source.readString(),
                source.readParcelable(QrAccountInfoExt::class.java.classLoader),
                source.readInt().let { if (it != -1) it == 1 else error("Expected Int, not null") },
                source.readString(),
                source.readInt().let {
                    if (it != -1) AccountStatus.values()[it] else error("Expected ${AccountStatus::class.java.simpleName}, got null")
                },
                source.readString(),
                source.readString()
            )

            // Returns an array of empty slots for Parcelable array creation.
            override fun newArray(size: Int) = arrayOfNulls<QrConfirmAccObj>(size)
        }
    }
}
