/*
 * A video attachment with the same url, uri and status fields as the image attachment, plus an
 * optional file name, size and compression flag, all turned into a Parcel and back in one order.
 * The with methods return copies with one field replaced and the other fields kept.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class VideoAttachment(
    override val url: String?,
    override val uri: String?,
    override val status: DownloadStatus?,
    val fileName: String?,
    val fileSize: Long?,
    val shouldCompressFile: Boolean?,
) : Attachment2(AttachmentType.VIDEO), Parcelable {

    /**
     * The read order mirrors writeToParcel: url, uri, flagged status name, fileName, flagged Long
     * size, then the compression flag pair. For example, a size of 2048 with no compression flag
     * reads int 1, long 2048, then int 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it == 1 }?.let { DownloadStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readLong() },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun withUrl(url: String?): Attachment2 =
        copy(url = url)

    override fun withUri(uri: String?): Attachment2 =
        copy(uri = uri)

    override fun withStatus(status: DownloadStatus): Attachment2 =
        copy(status = status)

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Video(url=$url, uri=$uri, status=$status, fileName=$fileName, fileSize=$fileSize" +
            ", shouldCompressFile=$shouldCompressFile)"

    /**
     * Nullable Long and Boolean values get a 1/0 presence int before the value. fileName needs no
     * flag because writeString records null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(uri)
        status?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(fileName)
        fileSize?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        // When present, shouldCompressFile writes two ints (1, then 1 or 0); when absent it writes
        // one 0.
        shouldCompressFile?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoAttachment> {
            override fun createFromParcel(parcel: Parcel): VideoAttachment =
                VideoAttachment(parcel)

            override fun newArray(size: Int): Array<VideoAttachment?> =
                arrayOfNulls(size)
        }
    }
}
