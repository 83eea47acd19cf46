/*
 * Pairs a currency symbol with its code and parcels them as two strings. createFromParcel reads
 * them back in the same order and throws if either string comes back null.
 */
package alipay.model

import android.os.Parcel
import android.os.Parcelable

data class AlipayCurrency(
    val symbol: String,
    val code: String
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(symbol)
    dest.writeString(code)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AlipayCurrency> = object : Parcelable.Creator<AlipayCurrency> {
      override fun createFromParcel(parcel: Parcel): AlipayCurrency =
        AlipayCurrency(parcel.readString()!!, parcel.readString()!!)
      override fun newArray(size: Int): Array<AlipayCurrency?> =
        arrayOfNulls(size)
    }
  }
}
