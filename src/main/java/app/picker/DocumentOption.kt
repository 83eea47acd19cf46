package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

/**
 * The picker option for the documents (files) picker, the type of a [PhotoPickOption]; it carries nothing. As a singleton it
 * writes one int, which the reader for kind 22 consumes before returning this object.
 */
object DocumentOption : Restorable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "DocumentOption"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR = ModelParcelCreator<DocumentOption>(22) as Parcelable.Creator<DocumentOption>
}
