/*
 * Holds a read-only badge row: a placeholder, a left value, an optional right value and caption,
 * and a badge link, with value equality over all five and Parcel writing. Because leftValue
 * follows a defaulted parameter, callers who omit badgePlaceholder must pass the later arguments
 * by name. writeToParcel puts the placeholder last, unlike the constructor order, and any reader
 * must follow the write order.
 */
package app.dropdown.payment

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator

class ReadOnlyBadgeState(
    val badgePlaceholder: Int = 2131231649,
    val leftValue: String,
    val rightValue: String? = null,
    val caption: String? = null,
    val badgeLink: String?
): ItemBase() {

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReadOnlyBadgeState) return false
    if (leftValue != other.leftValue) return false
    if (rightValue != other.rightValue) return false
    if (caption != other.caption) return false
    if (badgeLink != other.badgeLink) return false
    return badgePlaceholder == other.badgePlaceholder
  }

  override fun hashCode(): Int {
    // With all three nullable fields null, this gives leftValue.hashCode() * 923521 +
    // badgePlaceholder.
    var result = leftValue.hashCode() * 31
    result = (result + (rightValue?.hashCode() ?: 0)) * 31
    result = (result + (caption?.hashCode() ?: 0)) * 31
    result = (result + (badgeLink?.hashCode() ?: 0)) * 31
    return badgePlaceholder.hashCode() + result
  }

  override fun toString(): String =
      "ReadOnly(leftValue=$leftValue, rightValue=$rightValue, caption=$caption, badgeLink=$badgeLink, badgePlaceholder=$badgePlaceholder)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(leftValue)
    dest.writeString(rightValue)
    dest.writeString(caption)
    dest.writeString(badgeLink)
    dest.writeInt(badgePlaceholder)
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<ReadOnlyBadgeState> =
      TypedParcelCreator<ReadOnlyBadgeState>(9)
  }
}
