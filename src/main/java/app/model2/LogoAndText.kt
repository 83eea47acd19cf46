/*
 * Holds a share target's title and description plus a logo model, and writes all three to a Parcel
 * in that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.model2.NavBarContentCreator as ParcelFactory
import ui.logo.Logo2UiModel

data class LogoAndText(
  val title: String?,
  val description: String?,
  val logo: Logo2UiModel
) : ShareTarget() {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(description)
    // The logo appends its own fields after the two strings, using the same flags.
    logo.writeToParcel(dest, flags)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<LogoAndText> = ParcelFactory(25)
  }
}
