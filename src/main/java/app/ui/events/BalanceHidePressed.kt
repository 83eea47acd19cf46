/*
 * A singleton event with no fields that still writes one int, so its parcel form is never empty.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable

data object BalanceHidePressed : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<BalanceHidePressed> = EventParcelCreator(7) as Parcelable.Creator<BalanceHidePressed>
}
