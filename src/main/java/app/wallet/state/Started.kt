/*
 * Stores a tab index as an AccountViewModel state, writes only that int to a Parcel and reads it
 * back through WalletParcelCreator code 1.
 */
package app.wallet.state

import android.os.Parcel
import android.os.Parcelable

data class Started(
  val tabIndex: Int
) : AccountViewModel(), Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(tabIndex)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Started> = WalletParcelCreator(1) as Parcelable.Creator<Started>
  }
}
