package alipay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An Alipay+ region the user can pay in: its id and code, the deeplink that opens it, its
 * currency, its place in the list and whether the user may switch away from it.
 * Parcel order: id, code, deeplink, currency, index (presence flag then value), canSwitch.
 */
data class Region(
    val id: String?,
    val code: String?,
    val deeplink: String?,
    val currency: AlipayCurrency,
    val index: Int?,
    val canSwitch: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(code)
    dest.writeString(deeplink)
    currency.writeToParcel(dest, flags)
    if (index == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(index)
    }
    dest.writeInt(if (canSwitch) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Region> = object : Parcelable.Creator<Region> {
      override fun createFromParcel(parcel: Parcel): Region {
        val id = parcel.readString()
        val code = parcel.readString()
        val deeplink = parcel.readString()
        val currency = AlipayCurrency.CREATOR.createFromParcel(parcel)
        val index = if (parcel.readInt() != 0) parcel.readInt() else null
        val canSwitch = parcel.readInt() != 0
        return Region(id, code, deeplink, currency, index, canSwitch)
      }
      override fun newArray(size: Int): Array<Region?> =
        arrayOfNulls(size)
    }
  }
}
