/*
 * Holds a share target made of just an optional title and description, written to a Parcel as two
 * strings.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarContentCreator as ParcelFactory

data class TextOnly(
  val title: String?,
  val description: String?
) : ShareTarget() {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<TextOnly> = ParcelFactory(28)
  }
}
