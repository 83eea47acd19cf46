package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ParcelCreatorFactory

/**
 * Parcelable singleton named only by app.flow.action.ParcelCreatorFactory (kind 15); no caller shows
 * more of its role. Parcelled as one int and read back as this one instance.
 */
object AttributeChangeListener : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AttributeChangeListener> = ParcelCreatorFactory(15) as Parcelable.Creator<AttributeChangeListener>
}
