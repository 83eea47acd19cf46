/*
 * A video part keyed by videoId, with optional wrapped video data, cache data and download status,
 * written into a parcel in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.message3.DownloadStatus
import app.parcel.ParcelableWrapper
import app.parcel.PartVideoCacheData

data class PartVideo(
    val videoId: String,
    val videoData: ParcelableWrapper?,
    val videoCacheData: PartVideoCacheData?,
    val videoDataStatus: DownloadStatus?,
) : ParcelableRecord() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        // writeParcelable records the value's class and handles null itself, unlike the next two
        // fields, which use explicit 0 and 1 flags.
        dest.writeParcelable(videoData, flags)
        if (videoCacheData == null) dest.writeInt(0) else { dest.writeInt(1); videoCacheData.writeToParcel(dest, flags) }
        // The status is stored by enum name after the 1 flag, so a null status writes only 0.
        if (videoDataStatus == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeString(videoDataStatus.name) }
    }

    override val label: String
        get() = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartVideo> = PartParcelCreator(21)
    }
}
