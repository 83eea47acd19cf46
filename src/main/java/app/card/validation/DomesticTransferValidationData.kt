/*
 * Carries validation data for a domestic transfer (an icon URL, an optional bank name and an
 * optional banner), with Parcel writing and value equality over all three fields.
 */
package app.card.validation

import android.os.Parcel
import android.os.Parcelable
import app.currency3.ValidationBanner
import app.parcel2.ParcelableFactory

class DomesticTransferValidationData(
  val iconUrl: String,
  val bankName: String?,
  val banner: ValidationBanner?
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(iconUrl)
    dest.writeString(bankName)
    // A 0/1 int flag comes before the optional banner, so a reader checks the flag before reading
    // the banner's fields; a null banner writes only the 0.
    if (banner == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      banner.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DomesticTransferValidationData> = ParcelableFactory(21) as Parcelable.Creator<DomesticTransferValidationData>
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DomesticTransferValidationData) return false

    if (iconUrl != other.iconUrl) return false
    if (bankName != other.bankName) return false
    if (banner != other.banner) return false

    return true
  }

  override fun hashCode(): Int {
    var result = iconUrl.hashCode()
    // Null fields add 0 to the hash, which matches equals, where two nulls count as equal.
    result = 31 * result + (bankName?.hashCode() ?: 0)
    result = 31 * result + (banner?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "CardValidationDataDomesticTransfers(" +
      "iconUrl=$iconUrl, " +
      "bankName=$bankName, " +
      "banner=$banner" +
      ")"
}
