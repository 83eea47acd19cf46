/*
 * Wraps a subhead string as a titled item whose title is that string, in the same shape as
 * DefaultSubheadState. The type check in equals keeps an ErrorSubheadState unequal to a
 * DefaultSubheadState with the same subhead. The parcel payload is that one string.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

class ErrorSubheadState(
        val subhead: String
): TitledItem() {
  override fun getTitle(): String =
    subhead

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorSubheadState) return false
    return subhead == other.subhead
  }

  override fun hashCode(): Int = subhead.hashCode()

  override fun toString(): String = "Error(subhead=$subhead)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(subhead)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ErrorSubheadState> =
      TypedParcelCreator<ErrorSubheadState>(7)
  }
}
