/*
 * Account2 holds one account's display data and writes it into an Android Parcel field by field in
 * a fixed order. Each nullable nested object is preceded by an int flag: 0 means absent and 1
 * means present. The scenarios map is written as a count, then each key, list size and items.
 * Reading back goes through CREATOR, so whatever it builds must read the fields in exactly this
 * order.
 */
package account.model

import android.os.Parcel
import android.os.Parcelable
import alert.Alert
import app.account.model2.AccountInfo
import app.parcel.creators.Offer
import app.transfer7.TransferParcelCreator

data class Account2(
        val isDefault: Boolean,
        val isActive: Boolean,
        val isVisibleExp: String?,
        val info: AccountInfo,
        val offer: Offer?,
        val button: Button?,
        val analyticsName: String?,
        val alert: Alert?,
        val onboarding: Onboarding?,
        val scenarios: Map<String, List<Parcelable>>?
) : Parcelable {

    override fun describeContents() = 0

    override fun toString(): String =
            "Account(isDefault=" + isDefault + ", isActive=" + isActive + ", isVisibleExp=" + isVisibleExp +
                    ", info=" + info + ", offer=" + offer + ", button=" + button + ", analyticsName=" + analyticsName +
                    ", alert=" + alert + ", onboarding=" + onboarding + ", scenarios=" + scenarios + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as the ints 1 and 0, so the reading side must turn them back by
        // comparing against these values.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(isVisibleExp)
        info.writeToParcel(dest, flags)
        // Offer, button, alert and onboarding each write only the 0 flag when null, or 1 followed
        // by their own fields written inline.
        if (offer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            offer.writeToParcel(dest, flags)
        }
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        dest.writeString(analyticsName)
        if (alert == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            alert.writeToParcel(dest, flags)
        }
        if (onboarding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            onboarding.writeToParcel(dest, flags)
        }
        // A null map writes just 0, while an empty map writes 1 and then a size of 0, so null and
        // empty stay distinct when read.
        if (scenarios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(scenarios.size)
            for ((key, value) in scenarios) {
                dest.writeString(key)
                // The list's size goes first, then its items
                dest.writeInt(value.size); val iterator = value.iterator()
                while (iterator.hasNext()) {
                    // writeParcelable records each item's class name before its data, which lets
                    // mixed Parcelable types share one list.
                    dest.writeParcelable(iterator.next() as Parcelable, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Account2> = TransferParcelCreator(9) as Parcelable.Creator<Account2>
    }

}
