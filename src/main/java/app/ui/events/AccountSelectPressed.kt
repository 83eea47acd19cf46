/*
 * Carries an optional account type as a parcelable event and writes only that string, so a null
 * type is passed straight to writeString.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable

data class AccountSelectPressed(val accountType: String?) : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountType)
    }

    companion object {
        /**
         * The creator comes from the shared EventParcelCreator built with this event's own number,
         * and the cast gives it the typed CREATOR field that Parcelable readers look up.
         */
        @JvmField val CREATOR: Parcelable.Creator<AccountSelectPressed> = EventParcelCreator(6) as Parcelable.Creator<AccountSelectPressed>
    }
}
