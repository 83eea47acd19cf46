/*
 * Holds a badge row's left value, optional right value and badge link, and a placeholder Int, with
 * value equality and Parcel writing. equals and hashCode cover all four fields. writeToParcel
 * writes them in declaration order, so whatever reads through CREATOR must read them in that same
 * order.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

class DefaultBadgeState(
    val leftValue: String,
    val rightValue: String?,
    val badgeLink: String?,
    val badgePlaceholder: Int
): ItemBase() {

  /**
   * Fills in a fixed placeholder value when the caller gives none.
   */
  constructor(leftValue: String, rightValue: String?, badgeLink: String?) :
      this(leftValue, rightValue, badgeLink, 2131231649)

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultBadgeState) return false
    if (leftValue != other.leftValue) return false
    if (rightValue != other.rightValue) return false
    if (badgeLink != other.badgeLink) return false
    return badgePlaceholder == other.badgePlaceholder
  }

  override fun hashCode(): Int {
    // With both nullable fields null, this yields leftValue.hashCode() * 29791 + badgePlaceholder,
    // with Int overflow wrapping.
    var result = leftValue.hashCode() * 31
    result = (result + (rightValue?.hashCode() ?: 0)) * 31
    result = (result + (badgeLink?.hashCode() ?: 0)) * 31
    return badgePlaceholder.hashCode() + result
  }

  override fun toString(): String =
      "Default(leftValue=$leftValue, rightValue=$rightValue, badgeLink=$badgeLink, badgePlaceholder=$badgePlaceholder)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(leftValue)
    dest.writeString(rightValue)
    dest.writeString(badgeLink)
    dest.writeInt(badgePlaceholder)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<DefaultBadgeState> =
      TypedParcelCreator<DefaultBadgeState>(8)
  }
}
