/*
 * Holds an image attachment's remote url, local uri and optional download status, and turns them
 * into an Android Parcel and back in one fixed field order. The with methods return altered copies
 * and leave the original instance unchanged.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class ImageAttachment(
    override val url: String?,
    override val uri: String?,
    override val status: DownloadStatus?,
) : Attachment2(AttachmentType.IMAGE), Parcelable {

    /**
     * Reads in the order writeToParcel writes: url, uri, then a status flag; only a flag of
     * exactly 1 makes it read an enum name, otherwise status stays null and nothing more is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it == 1 }?.let { DownloadStatus.valueOf(parcel.readString()!!) },
    )

    override fun withUrl(url: String?): Attachment2 =
        copy(url = url)

    override fun withUri(uri: String?): Attachment2 =
        copy(uri = uri)

    override fun withStatus(status: DownloadStatus): Attachment2 =
        copy(status = status)

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Image(url=$url, uri=$uri, status=$status)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(uri)
        // Status goes out as a presence int followed by the enum constant's name. A null status
        // writes only 0, so the reader skips the name.
        status?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageAttachment> {
            override fun createFromParcel(parcel: Parcel): ImageAttachment =
                ImageAttachment(parcel)

            override fun newArray(size: Int): Array<ImageAttachment?> =
                arrayOfNulls(size)
        }
    }
}
