/*
 * Holds a location attachment as latitude and longitude beside url, uri and download status, and
 * round-trips it through an Android Parcel. createFromParcel must read the fields in exactly the
 * order writeToParcel writes them.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable

data class GeoMessage(
    override val url: String?,
    override val uri: String?,
    override val status: DownloadStatus?,
    val latitude: Double,
    val longitude: Double
) : Attachment2(AttachmentType.GEO) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(uri)
            // Status is sent as a 0/1 presence flag plus its name, and createFromParcel reads a
            // name only after a non-zero flag.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
            // Coordinates are written as raw doubles, so they come back exactly as stored, with no
            // range check.
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    override fun withStatus(status: DownloadStatus) = copy(status = status)

    override fun withUri(uri: String?) = copy(uri = uri)

    override fun withUrl(url: String?) = copy(url = url)

    override fun toString(): String =
        "Geo(url=$url, uri=$uri, status=$status, latitude=$latitude, longitude=$longitude)"

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeoMessage> {
        override fun createFromParcel(parcel: Parcel): GeoMessage {
            with(parcel) {
                return GeoMessage(
                    url = readString(),
                    uri = readString(),
                    status = if (readInt() == 0) null else DownloadStatus.valueOf(readString()!!),
                    latitude = readDouble(),
                    longitude = readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<GeoMessage?> = arrayOfNulls(size)
    }
}
