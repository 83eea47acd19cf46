/*
 * Holds one account entry (icon URL, name, BigDecimal amount, account type, default flag and an
 * optional link) and carries it across an Android Parcel by hand. writeToParcel and CREATOR must
 * handle the same fields in the same order, because the parcel holds no field names.
 */
package alipay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class AlipayAccount(
    val iconUrl: String,
    val name: String,
    val amount: BigDecimal,
    val accountType: String,
    val isDefault: Boolean,
    val linkCell: DeepLink2?
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(iconUrl)
    dest.writeString(name)
    // BigDecimal has no dedicated Parcel method, so it goes through Java serialization and is cast
    // back on read.
    dest.writeSerializable(amount)
    dest.writeString(accountType)
    dest.writeInt(if (isDefault) 1 else 0)
    // An int flag guards the optional link: 0 means null and nothing follows, and 1 means the
    // link's own fields follow directly.
    if (linkCell == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      linkCell.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AlipayAccount> = object : Parcelable.Creator<AlipayAccount> {
      override fun createFromParcel(parcel: Parcel): AlipayAccount =
        AlipayAccount(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readSerializable() as BigDecimal,
          parcel.readString()!!,
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else DeepLink2.CREATOR.createFromParcel(parcel)
        )
      override fun newArray(size: Int): Array<AlipayAccount?> =
        arrayOfNulls(size)
    }
  }
}
