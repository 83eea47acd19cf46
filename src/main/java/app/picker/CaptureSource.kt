package app.picker

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a picked photo or video came from: taken with the camera, chosen from the phone's photo
 * library, or picked as a document (the photo picker's document results, PickerResultCallback
 * kinds 2 and 3). Parcelled by name.
 */
enum class CaptureSource : Parcelable {
    CAMERA,
    PHOTO_LIBRARY,
    DOCUMENTS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaptureSource> = object : Parcelable.Creator<CaptureSource> {
            override fun createFromParcel(source: Parcel): CaptureSource = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<CaptureSource?> = arrayOfNulls(size)
        }
    }
}
