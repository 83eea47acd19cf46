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

  /**
   * The region's display name, its currency symbol line and whether the user picked it: the
   * fields of the region that the screen builds on the device (ViewStateFunction's fallback, made
   * from string resources when the launch data names no default region). Such a region has none
   * of the server's id, code, deeplink or index, and is not switchable. These fields are not in
   * the parcel above, which holds the server's fields only.
   */
  var name: String? = null
    private set
  var symbol: String? = null
    private set
  var isSelected: Boolean = false
    private set

  constructor(name: String?, symbol: String?, currency: AlipayCurrency, isSelected: Boolean) :
    this(null, null, null, currency, null, false) {
    this.name = name
    this.symbol = symbol
    this.isSelected = isSelected
  }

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
