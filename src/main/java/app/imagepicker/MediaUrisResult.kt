package app.imagepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.picker.CaptureSource
import app.widget.state.ParcelableCreatorFactory

class MediaUrisResult(
    val mediaUris: ArrayList<Parcelable>,
    val mediaSource: CaptureSource
) : ParcelableMarker() {

    /**
     * Layout is count, then each parcelable, then mediaSource; CREATOR reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mediaUris.size)
        mediaUris.forEach { dest.writeParcelable(it, flags) }
        mediaSource.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory { source ->
            val uris = arrayListOf<Parcelable>()
            // The count drives the loop, so an empty list writes 0 and reads no items.
            val size = source.readInt()
            for (i in 0 until size) {
                //адрес файла uri
                uris.add(source.readParcelable(Uri::class.java.classLoader)!!)
            }
            // mediaSource follows the list and is read last, matching writeToParcel.
            val mediaSource = CaptureSource.CREATOR.createFromParcel(source)
            MediaUrisResult(uris, mediaSource)
        }
    }
}
