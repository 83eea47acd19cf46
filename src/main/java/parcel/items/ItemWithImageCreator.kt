/*
 * Rebuilds ImageItem values from a Parcel and allocates null-filled arrays of them for the
 * Parcelable machinery.
 */
package parcel.items

import android.os.Parcel
import android.os.Parcelable

class ItemWithImageCreator : Parcelable.Creator<ImageItem> {
  override fun createFromParcel(source: Parcel): ImageItem =
    ImageItem(source).apply {
      // This is read after ImageItem(source), so layoutPosition must be the last value in the
      // parcel.
      this.layoutPosition = source.readParcelable(ImageSource::class.java.classLoader)
    }

  override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
}
