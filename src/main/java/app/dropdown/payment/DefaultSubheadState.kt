/*
 * Wraps a single subhead string as a titled item whose title is that string. Equality, hash and
 * the parcel payload all rest on subhead alone, written as one string. toString labels it Default
 * rather than with the class name.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

class DefaultSubheadState(
  val subhead: String
): TitledItem() {
  override fun getTitle(): String =
    subhead

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultSubheadState) return false
    return subhead == other.subhead
  }

  override fun hashCode(): Int = subhead.hashCode()

  override fun toString(): String = "Default(subhead=$subhead)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(subhead)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<DefaultSubheadState> =
      TypedParcelCreator<DefaultSubheadState>(6)
  }
}
