/*
 * Holds a file attachment's name and size beside its url, uri and download status, and writes it
 * to and reads it from an Android Parcel in one fixed field order. The with* methods return
 * data-class copies with a single field replaced.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class FileMessage(
    override val url: String?,
    override val uri: String?,
    override val status: DownloadStatus?,
    val fileName: String?,
    val fileSize: Long?
) : Attachment2(AttachmentType.FILE) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(uri)
            // A nullable status goes out as a 0/1 flag, followed by its name only when present;
            // createFromParcel reads the flag first and looks the name up with valueOf.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
            writeString(fileName)
            // A nullable Long has no direct parcel form, so the flag tells the reader whether a
            // long follows.
            if (fileSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(fileSize)
            }
        }
    }

    override fun withStatus(status: DownloadStatus) = copy(status = status)

    override fun withUri(uri: String?) = copy(uri = uri)

    override fun withUrl(url: String?) = copy(url = url)

    override fun toString(): String =
        "File(url=$url, uri=$uri, status=$status, fileName=$fileName, fileSize=$fileSize)"

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileMessage> {
        override fun createFromParcel(parcel: Parcel): FileMessage {
            with(parcel) {
                return FileMessage(
                    url = readString(),
                    uri = readString(),
                    status = if (readInt() == 0) null else DownloadStatus.valueOf(readString()!!),
                    fileName = readString(),
                    fileSize = if (readInt() != 0) readLong() else null
                )
            }
        }

        override fun newArray(size: Int): Array<FileMessage?> = arrayOfNulls(size)
    }
}
