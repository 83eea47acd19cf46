/*
 * Option entry with an optional key, a label, an integer sort order and an optional Margin,
 * written into a Parcel field by field.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class AgreementOption(
  val key: String?,
  val label: String,
  val sortOrder: Int,
  val margin: Margin?
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AgreementOption> = ModelCreator(17)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(key)
    dest.writeString(label)
    dest.writeInt(sortOrder)
    // Margin goes last, behind a 0/1 flag. Any new field must be written and read at the same
    // position on both sides.
    if (margin == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      margin.writeToParcel(dest, flags)
    }
  }
}
