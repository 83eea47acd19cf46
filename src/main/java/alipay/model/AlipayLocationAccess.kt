package alipay.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @param latitude Широта местоположения.
 * @param longitude Долгота местоположения.
 * @param accessType Тип доступа.
 * @param startMillis Дата и время начала действия доступа.
 * @param endMillis Дата и время окончания действия доступа.
 * @param enabled Предоставлен ли доступ.
 * @param tracked Ведется ли фоновое отслеживание местоположения.
 */
class AlipayLocationAccess(
    val latitude: Double,
    val longitude: Double,
    val accessType: String,
    val startMillis: Long?,
    val endMillis: Long?,
    val enabled: Boolean,
    val tracked: Boolean?
) : Parcelable {
  /**
   * Coordinates and accessType are mandatory; the two timestamps and tracked are optional and
   * flagged.
   */
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(latitude)
    dest.writeDouble(longitude)
    dest.writeString(accessType)
    // The flag separates absent times from zero, since 0 is a valid epoch millisecond.
    if (startMillis == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(startMillis)
    }
    if (endMillis == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(endMillis)
    }
    dest.writeInt(if (enabled) 1 else 0)
    // tracked has three states: absent, false, or true.
    if (tracked == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (tracked) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AlipayLocationAccess> = object : Parcelable.Creator<AlipayLocationAccess> {
      // Argument order mirrors writeToParcel; swapping the two readLong calls would silently
      // exchange start and end.
      override fun createFromParcel(parcel: Parcel): AlipayLocationAccess =
        AlipayLocationAccess(
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readString()!!,
          if (parcel.readInt() == 0) null else parcel.readLong(),
          if (parcel.readInt() == 0) null else parcel.readLong(),
          parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
      override fun newArray(size: Int): Array<AlipayLocationAccess?> =
        arrayOfNulls(size)
    }
  }
}
