/*
 * Carries the launch payload (default region, region list, account list, Opay flag and URL)
 * through an Android Parcel, where every field may be null. Each nullable field except the URL is
 * written behind an int flag, 0 for null and 1 for present. CREATOR must read flags, counts and
 * values in exactly the order writeToParcel emits them, or every later field is misread.
 */
package alipay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @param defaultRegion Регион по умолчанию.
 * @param regions Доступные регионы.
 * @param accounts Доступные счета.
 * @param showOpay Отображать ли Opay.
 * @param opayUrl Ссылка для открытия Opay.
 */
data class AlipayLaunchResult(
    val defaultRegion: Region?,
    val regions: ArrayList<Region>?,
    val accounts: ArrayList<AlipayAccount>?,
    val showOpay: Boolean?,
    val opayUrl: String?
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (defaultRegion == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      defaultRegion.writeToParcel(dest, flags)
    }
    // Lists are written as a flag, then a count, then each element. An empty list gives flag 1 and
    // count 0, so it reads back as an empty list rather than null.
    if (regions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(regions.size)
      for (region in regions) {
        region.writeToParcel(dest, flags)
      }
    }
    if (accounts == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(accounts.size)
      for (account in accounts) {
        account.writeToParcel(dest, flags)
      }
    }
    // The nullable Boolean takes two ints: the presence flag, then 1 or 0 for the value. This lets
    // null, true and false all survive the round trip.
    if (showOpay == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (showOpay) 1 else 0)
    }
    // Parcel.writeString accepts null and readString returns it, so the URL needs no separate
    // presence flag.
    dest.writeString(opayUrl)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AlipayLaunchResult> = object : Parcelable.Creator<AlipayLaunchResult> {
      override fun createFromParcel(parcel: Parcel): AlipayLaunchResult {
        val defaultRegion = if (parcel.readInt() == 0) null else Region.CREATOR.createFromParcel(parcel)
        val regions = if (parcel.readInt() == 0) {
          null
        } else {
          val size = parcel.readInt()
          val list = ArrayList<Region>(size)
          repeat(size) { list.add(Region.CREATOR.createFromParcel(parcel)) }
          list
        }
        val accounts = if (parcel.readInt() == 0) {
          null
        } else {
          val size = parcel.readInt()
          val list = ArrayList<AlipayAccount>(size)
          repeat(size) { list.add(AlipayAccount.CREATOR.createFromParcel(parcel)) }
          list
        }
        val showOpay = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val opayUrl = parcel.readString()
        return AlipayLaunchResult(defaultRegion, regions, accounts, showOpay, opayUrl)
      }
      override fun newArray(size: Int): Array<AlipayLaunchResult?> =
        arrayOfNulls(size)
    }
  }
}
