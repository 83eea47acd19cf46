/*
 * Writes an optional source account and then an optional target account into a Parcel, each behind
 * a presence flag. CREATOR handles reading them back.
 */
package account5

import android.os.Parcel
import android.os.Parcelable
import app.parcel17.ParcelCreator

data class Accounts(
  val sourceAccount: Account?,
  val targetAccount: Account?,
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A leading 0 or 1 marks whether a nullable value follows.
    if (sourceAccount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Account writes its own fields right after the flag. A reader must consume the whole source
      // account before the target's flag.
      sourceAccount.writeToParcel(dest, flags)
    }
    if (targetAccount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      targetAccount.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Accounts> = ParcelCreator(5) as Parcelable.Creator<Accounts>
  }
}
