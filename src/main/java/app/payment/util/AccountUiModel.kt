/*
 * Wraps an account with a selection flag and a background color int, and writes them to a Parcel
 * in that order.
 */
package app.payment.util

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Account2
import app.ecomm.parcel.ParcelCreator

data class AccountUiModel(
    val item: Account2,
    val isSelect: Boolean,
    val backGroundColor: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        item.writeToParcel(dest, flags)
        // The flag travels as an int: 1 for true and 0 for false.
        dest.writeInt(if (isSelect) 1 else 0)
        dest.writeInt(backGroundColor)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator<AccountUiModel>(28)
    }
}
