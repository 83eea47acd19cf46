package records

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

/**
 * The parcelable that ParcelFactory kind 1 reads. No type in the tree writes kind 1 with named
 * fields, so the record keeps its body whole, as one byte array, and writes it back the same way.
 */
class Record(val data: ByteArray?) : Parcelable {

  constructor(parcel: Parcel) : this(parcel.createByteArray())

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeByteArray(data)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Record> = ParcelFactory<Record>(1)
  }
}
