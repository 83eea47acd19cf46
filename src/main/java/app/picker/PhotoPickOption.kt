/*
 * Parcelable pick option that pairs text and icon resource ids with a Restorable type;
 * writeToParcel writes the two ids and then the type, an order that any reader must follow.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator

data class PhotoPickOption(
    val textResId: Int,
    val iconResId: Int,
    val type: Restorable
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PhotoPickOption> by ModelParcelCreator(19)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(textResId)
        dest.writeInt(iconResId)
        dest.writeParcelable(type, flags)
    }
}
