/*
 * A successful video result holding URLs, an optional duration and orientation, and an analytics
 * map, with value equality, hashing and parcel writing. The CREATOR comes from
 * TransferParcelCreator under code 29. Because a Parcel is read back in the order it was written,
 * that reader must follow the exact field order of writeToParcel.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.coroutine.resume.ParcelUtils
import app.text2.CommonHelpers
import app.transfer.TransferParcelCreator

class VideoSuccess(
    val videoUrl: String,
    val previewUrl: String,
    val duration: Long?,
    val orientation: String?,
    val analytics: Map<String, String>
) : ParcelableWrapper(ResultStatus.SUCCESS) {


  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is VideoSuccess) {
      return false
    }
    if (videoUrl != other.videoUrl) {
      return false
    }
    if (previewUrl != other.previewUrl) {
      return false
    }
    if (duration != other.duration) {
      return false
    }
    if (orientation != other.orientation) {
      return false
    }
    if (analytics != other.analytics) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Folds the fields with factor 31 in the same order that equals compares them; a null duration
    // or orientation adds 0.
    val hash = CommonHelpers.combineHash(videoUrl.hashCode() * 31, 31, previewUrl)

    val h1 = (hash + (duration?.hashCode() ?: 0)) * 31
    val h2 = (h1 + (orientation?.hashCode() ?: 0)) * 31
    return analytics.hashCode() + h2
  }

  override fun toString(): String {
    return StringBuilder("Success(videoUrl=").append(videoUrl).append(", previewUrl=").append(previewUrl)
        .append(", duration=").append(duration).append(", orientation=").append(orientation).append(", analytics=")
      .append(analytics).append(")").toString()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(videoUrl)
    dest.writeString(previewUrl)

    val duration = this.duration
    // A 0 or 1 marker comes before the long so that null can be told apart from a value; for
    // example, a duration of 1500 writes 1 and then 1500.
    if (duration == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(duration)
    }

    dest.writeString(orientation)

    val localMap = analytics

    // The helper is given the map and the parcel before the entries, and each entry is then
    // written as a key string followed by a value string.
    val iterator: Iterator<Map.Entry<String, String>> =
      ParcelUtils.writeMapSizeAndIterator(localMap, dest)

    while (iterator.hasNext()) {
      val it = iterator.next()
      dest.writeString(it.key)
      dest.writeString(it.value)
    }
  }


  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoSuccess> = TransferParcelCreator(29) as Parcelable.Creator<VideoSuccess>
  }
}
