/*
 * Flattens a payment model into a Parcel in one fixed order, which the ResultCreator built with 6
 * must mirror field for field. A nullable nested object gets a 1/0 presence flag before its
 * fields. Lists and maps get a size prefix before their entries, and booleans go in as ints.
 * Nested models write their fields inline through their own writeToParcel, with no type tag. The
 * scenario lists are the exception: they use writeParcelable.
 */
package app.model13

import account.model.Account2
import android.os.Parcel
import android.os.Parcelable
import app.parcel10.ResultCreator
import java.math.BigDecimal

data class PaymentData(
    @JvmField val header: Header?,
    @JvmField val toggles: List<ToggleModel>,
    @JvmField val constants: Map<String, Any>,
    @JvmField val expressions: Map<String, String>,
    @JvmField val analyticsExpressions: Map<String, String>,
    @JvmField val accounts: List<Account2>,
    @JvmField val payAmount: BigDecimal,
    @JvmField val cancelUrl: String?,
    @JvmField val infoParams: List<InfoParam>,
    @JvmField val showMessage: Boolean,
    @JvmField val canHideBalance: Boolean,
    @JvmField val analyticsData: Map<String, String>,
    @JvmField val consentData: ListBlock?,
    @JvmField val footer: Footer?,
    @JvmField val totalAmount: TotalAmountModel?,
    @JvmField val scenarios: Map<String, List<Parcelable>>
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is 1 followed by the header's fields, or just 0, so a reader must check it
        // before reading any header data.
        if (header != null) {
            dest.writeInt(1)
            header.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(toggles.size)
        for (it in toggles) {
            it.writeToParcel(dest, flags)
        }

        // Constant values are typed Any, so writeValue tags each value with its type. The string
        // maps below use plain writeString instead.
        dest.writeInt(constants.size)
        for (element in constants.entries) {
            dest.writeString(element.key)
            dest.writeValue(element.value)
        }

        dest.writeInt(expressions.size)
        for (item in expressions.entries) {
            dest.writeString(item.key)
            dest.writeString(item.value)
        }

        dest.writeInt(analyticsExpressions.size)
        for (item2 in analyticsExpressions.entries) {
            dest.writeString(item2.key)
            dest.writeString(item2.value)
        }

        dest.writeInt(accounts.size)
        for (it2 in accounts) {
            it2.writeToParcel(dest, flags)
        }

        // Java serialization keeps the BigDecimal's exact digits and scale, so 10.50 comes back as
        // 10.50 and not 10.5.
        dest.writeSerializable(payAmount)
        dest.writeString(cancelUrl)

        dest.writeInt(infoParams.size)
        for (it3 in infoParams) {
            it3.writeToParcel(dest, flags)
        }

        dest.writeInt(if (showMessage) 1 else 0)
        dest.writeInt(if (canHideBalance) 1 else 0)

        dest.writeInt(analyticsData.size)
        for (entry in analyticsData.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }

        if (consentData != null) {
            dest.writeInt(1)
            consentData.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (footer != null) {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (totalAmount != null) {
            dest.writeInt(1)
            totalAmount.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // Each entry is written as its key, its list size and then the items. For example, {"a":
        // [x, y]} writes 1, "a", 2, x, y.
        dest.writeInt(scenarios.size)
        for (entries in scenarios.entries) {
            dest.writeString(entries.key)

            dest.writeInt(entries.value.size)
            for (it4 in entries.value) {
                // writeParcelable writes each item's class name before its fields, so one list can
                // hold mixed Parcelable types and still be read back.
                dest.writeParcelable(it4, flags)
            }
        }
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<PaymentData> = ResultCreator(6) as Parcelable.Creator<PaymentData>
    }
}
