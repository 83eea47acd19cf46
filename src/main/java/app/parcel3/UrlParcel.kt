/*
 * Wraps one non-null URL string as a Parcelable: writeToParcel writes only that string, and the
 * shared ParcelFactory creator with kind 0 reads it back.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import app.mapping.JsonModelMapper

class UrlParcel(
  val url: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeString(url)
  }

  public companion object {
    @JvmField
    public val seed: JsonModelMapper = JsonModelMapper(11)

    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val CREATOR: Parcelable.Creator<UrlParcel> = ParcelFactory<UrlParcel>(0) as Parcelable.Creator<UrlParcel>
  }
}
