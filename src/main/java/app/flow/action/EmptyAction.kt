package app.flow.action

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

/**
 * Action that carries nothing; a screen sends it when only the fact of the action matters. As a
 * singleton it writes one int, which the reader for kind 27 consumes before returning this object.
 */
object EmptyAction : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "EmptyAction"

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAction> = ParcelFactory(27)
}
