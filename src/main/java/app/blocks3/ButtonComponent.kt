/*
 * Parcelable data holder for one button block. ComponentParser kind 1 (PARSER) builds it from
 * JSON, and writeToParcel flattens its ten fields in declaration order for
 * TransferParcelCreator(21) to rebuild.
 */
package app.blocks3

import android.os.Parcel

import app.transfer7.TransferParcelCreator

internal data class ButtonComponent(
    val label: String,
    val url: String?,
    val bgColor: String?,
    val textColor: String?,
    val cornerRadius: Int,
    val fontStyle: FontStyle?,
    val type: String?,
    val marginTop: Int,
    val marginBottom: Int,
    val marginHorizontal: Int
) : Component() {

  /**
   * Shorter form for callers that have no style data: fontStyle becomes Regular and type becomes
   * null.
   */
  constructor(
      label: String,
      url: String?,
      bgColor: String?,
      textColor: String?,
      cornerRadius: Int,
      marginTop: Int,
      marginBottom: Int,
      marginHorizontal: Int
  ) : this(label, url, bgColor, textColor, cornerRadius, FontStyle.Regular, null, marginTop, marginBottom, marginHorizontal)

  override fun describeContents(): Int = 0

  override fun toString(): String =
      "Button(label=$label, url=$url, bgColor=$bgColor, textColor=$textColor, cornerRadius=$cornerRadius, " +
          "fontStyle=$fontStyle, type=$type, marginTop=$marginTop, marginBottom=$marginBottom, " +
          "marginHorizontal=$marginHorizontal)"

  /**
   * The field order here is the wire format: a reader must take the same strings and ints in the
   * same order, or every later field shifts.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeString(url)
    dest.writeString(bgColor)
    dest.writeString(textColor)
    dest.writeInt(cornerRadius)
    val style = fontStyle
    // A null style writes only the int 0. A set style writes 1 and then its enum name, for example
    // 1 followed by "Regular".
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(style.name)
    }
    dest.writeString(type)
    dest.writeInt(marginTop)
    dest.writeInt(marginBottom)
    dest.writeInt(marginHorizontal)
  }

  companion object {
    @JvmField
    val CREATOR = TransferParcelCreator(21)

    @JvmField
    val PARSER: ComponentParser = ComponentParser(1)
  }
}
