/*
 * Holds a footer's text and Alignment, compares by both, and writes them to a Parcel that
 * ModelCreator kind 0 reads back in the same order.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable
import app.model13.Alignment

public class FooterUiModel(
  public val text: String,
  public val align: Alignment
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FooterUiModel) return false
    other as FooterUiModel
    if (text != other.text) return false
    if (align != other.align) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = text.hashCode()
    // An enum's hashCode is identity-based, so this hash can differ between processes and should
    // not be stored or compared across them.
    result = 31 * result + align.hashCode()
    return result
  }

  public override fun toString(): String =
      "FooterUiModel(text=$text, align=$align)"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(align.name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<FooterUiModel> = ModelCreator(0) as Parcelable.Creator<FooterUiModel>
  }
}
