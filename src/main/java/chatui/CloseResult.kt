/*
 * Parcels a close signal that carries no data: nothing is written, and CREATOR builds a fresh
 * CloseResult without reading, so every instance stands for the same event.
 */
package chatui

import android.os.Parcel
import android.os.Parcelable

/** The chat was closed (ChatFlow pops it). */
class CloseResult : ChatResult {
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CloseResult> {
            override fun createFromParcel(parcel: Parcel): CloseResult = CloseResult()

            override fun newArray(size: Int): Array<CloseResult?> = arrayOfNulls(size)
        }
    }
}
