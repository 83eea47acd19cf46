/*
 * Holds a share target's title, description and badge, given as a drawable resource id or a URL,
 * and writes them to a Parcel in declared order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.model2.NavBarContentCreator as ParcelFactory

data class BadgeAndText(
  val title: String?,
  val description: String?,
  @DrawableRes val badgeDrawableResId: Int?,
  val badgeUrl: String?
) : ShareTarget() {
  constructor(
    title: String?,
    description: String?,
    badgeUrl: String? = null
  ) : this(title, description, null, badgeUrl)

  override fun describeContents() = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeString(title)
    dest.writeString(description)
    // A null id writes only flag 0, while id 5 writes 1 then 5, so a reader must check the flag
    // before reading the id.
    if (badgeDrawableResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(badgeDrawableResId)
    }
    dest.writeString(badgeUrl)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<BadgeAndText> = ParcelFactory(24)
  }
}
