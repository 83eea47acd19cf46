/*
 * Parcelable preview whose id defaults to a fresh random UUID for each instance, so two previews
 * of the same uri still differ by id; writeToParcel writes the id and then the nullable uri.
 */
package app.picker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.model12.ModelParcelCreator
import java.util.UUID

data class PreviewImage(
    val id: String = UUID.randomUUID().toString(),
    val uri: Uri? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PreviewImage> by ModelParcelCreator(27)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(id)
        dest.writeParcelable(uri, flags)
    }
}
