/*
 * Carries one language entry for a navigation bar, with short name, description, locale and
 * selection state, and writes them to a Parcel in that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.analytics.product.LocaleCode
import app.model2.NavBarContentCreator as ParcelFactory

data class NavBar2LanguageData(
  val shortName: String,
  val description: String,
  val locale: LocaleCode,
  val isSelected: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(shortName)
    dest.writeString(description)
    // The locale is stored as its name string rather than as an object.
    dest.writeString(locale.name)
    dest.writeInt(if (isSelected) 1 else 0)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<NavBar2LanguageData> =
      ParcelFactory(29)
  }
}
