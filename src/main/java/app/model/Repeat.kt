/*
 * A stateless singleton web link whose code is "repeat" and whose url is always null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data object Repeat : WebLink {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant 1 is written, because the object carries no fields.
        dest.writeInt(1)
    }

    override val code: String
        get() = "repeat"

    override val url: String? = null

    @JvmField
    val CREATOR: Parcelable.Creator<Repeat> = ModelCreator(7)
}
