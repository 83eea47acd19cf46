package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

/**
 * The picker option for the gallery, the type of a [PhotoPickOption]; it carries nothing. As a singleton it
 * writes one int, which the reader for kind 21 consumes before returning this object.
 */
object GalleryOption : Restorable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "GalleryOption"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR = ModelParcelCreator<GalleryOption>(21) as Parcelable.Creator<GalleryOption>
}
