package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator

/**
 * A screen state that carries no data (kind 20 of the merged app.messenger.item.ItemCreator, which
 * reads back the one int written here and hands back the object).
 */
object CompletedState : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes one int, so the parcel is never empty even though the object carries no data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<CompletedState> = ItemCreator<CompletedState>(20)
}
