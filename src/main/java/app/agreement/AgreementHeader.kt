/*
 * Header entry with a required label and index, an optional name, description and URL, and an
 * optional Margin, all written into a Parcel in declaration order.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.colorlabel.ModelCreator

class AgreementHeader(
  val label: String,
  val index: Int,
  val name: String?,
  val description: String?,
  val url: String?,
  val margin: Margin?
) : Parcelable {

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AgreementHeader> = ModelCreator(16)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(label)
    dest.writeInt(index)
    dest.writeString(name)
    dest.writeString(description)
    dest.writeString(url)
    // This uses the same 0/1 presence flag as the other agreement models, and the Margin's four
    // ints follow only when the flag is 1.
    if (margin == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      margin.writeToParcel(dest, flags)
    }
  }
}
