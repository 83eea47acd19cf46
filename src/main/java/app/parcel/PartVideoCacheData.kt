/*
 * Parcelable holder for one nullable video ETag, written as a single string, with reading
 * delegated to the shared TransferParcelCreator under code 27.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TransferParcelCreator

data class PartVideoCacheData(
  val videoDataETag: String?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(videoDataETag)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PartVideoCacheData> = TransferParcelCreator(27) as Parcelable.Creator<PartVideoCacheData>
  }
}
