/*
 * Parcelable wrapper around one account that writes only the account's own parcel fields, so the
 * shared creator built with index 2 must read exactly those fields back.
 */
package payments.account

import app.account.model.Account
import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator

public data class Selected(
    val account: Account
) : Parcelable {

    public override fun describeContents(): Int { return 0 }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        account.writeToParcel(dest, flags)
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField public val CREATOR: Parcelable.Creator<Selected> = ParcelableCreator(2) as Parcelable.Creator<Selected>
    }
}
