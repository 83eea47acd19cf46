/*
 * Describes one bottom-sheet menu entry: optional resource ids for icon, text, color, margin and
 * style, plus a label, url, action, subtitle and tag. It is written as strings and flagged ints
 * inside BottomSheetData's item list.
 */
package account5

import android.os.Parcel
import android.os.Parcelable
import app.accounts2.SwitchFunction as ModelFactory
import app.parcel17.ParcelCreator

class MenuItem2(
  val iconResId: Int?,
  val textResId: Int?,
  val colorResId: Int?,
  val marginResId: Int?,
  val styleResId: Int?,
  val label: String,
  val url: String?,
  val action: String?,
  val subtitle: String?,
  val tag: String?,
) : Parcelable {
  override fun describeContents() = 0

  // Values are written in a fixed order that differs from the constructor's;
  // a leading 0 or 1 marks whether a nullable number follows.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(url)
    dest.writeString(action)
    // For example, a null iconResId writes a single int 0, while iconResId 42 writes 1 and then
    // 42.
    if (iconResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(iconResId)
    }
    // Subtitle and tag sit between the icon and text ids, so moving either write shifts every
    // later field for the reader.
    dest.writeString(subtitle)
    dest.writeString(tag)
    if (textResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(textResId)
    }
    if (colorResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(colorResId)
    }
    if (marginResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(marginResId)
    }
    if (styleResId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(styleResId)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<MenuItem2> = ParcelCreator(9) as Parcelable.Creator<MenuItem2>
    @JvmField val ANALYTICS_CREATOR = ModelFactory(15)
  }
}
