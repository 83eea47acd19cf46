package app.international.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * One transfer vector as the international transfer form holds it: its title and description,
 * its fee and its error.
 */
data class Notice(
  val title: String?,
  val description: String?,
  val fee: FeeUiModel,
  val error: ErrorUiModel,
) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * Title, description, then the fee and the error inline, the order creator type 11 reads.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
    fee.writeToParcel(dest, flags)
    error.writeToParcel(dest, flags)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<Notice> = ParcelableModelCreator<Notice>(11) as Parcelable.Creator<Notice>
  }
}
