/*
 * Holds one bank account's amounts, flags and display parts, and lets it cross Android component
 * boundaries as a Parcelable, with CREATOR rebuilding it and DEFAULT_CONVERTER building it from a
 * JSObject. writeToParcel fixes a field order that whatever CREATOR reads must follow exactly.
 */
package bank.accounts

import android.os.Parcel
import android.os.Parcelable
import app.blocks2.BannerBlock
import app.currency2.Currency
import app.json.JSObject
import app.mapping.JsonModelMapper
import app.messages.DisabledMessage
import app.parcel3.ParcelFactory
import java.math.BigDecimal
import java.util.Date

class BankAccount internal constructor(
    val code: String?,
    val type: AccountType,
    val count: Int,
    val totalAmount: BigDecimal,
    val availableAmount: BigDecimal,
    val currency: Currency,
    val primary: Boolean,
    val vacationFlag: Boolean?,
    val title: String?,
    val subtitle: String?,
    val link: LinkItem?,
    val actions: DisabledMessage?,
    internal val status: BannerBlock?,
    val closed: Boolean,
    val openedDate: Date?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Values that can be missing get markers: vacationFlag is written as -1 for null, 1 for true
     * and 0 for false, and a missing openedDate as -1L. primary and closed become 1 or 0, and type
     * goes as its ordinal, so the reader must map back through the same AccountType order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeInt(type.ordinal)
        dest.writeInt(count)
        // Amounts go as strings so each BigDecimal keeps its exact digits and scale, e.g. 10.50
        // comes back as 10.50 and not as a rounded double.
        dest.writeString(totalAmount.toString())
        dest.writeString(availableAmount.toString())
        dest.writeParcelable(currency, flags)
        dest.writeInt(if (primary) 1 else 0)
        when {
            vacationFlag == null -> dest.writeInt(-1)
            vacationFlag -> dest.writeInt(1)
            else -> dest.writeInt(0)
        }
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeParcelable(link, flags)
        dest.writeParcelable(actions, flags)
        dest.writeParcelable(status, flags)
        dest.writeInt(if (closed) 1 else 0)
        dest.writeLong(openedDate?.time ?: -1L)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BankAccount> = ParcelFactory(13)

        @JvmField
        val DEFAULT_CONVERTER = JsonModelMapper(16) as (JSObject) -> BankAccount
    }
}
