/*
 * A ParcelableModel that holds one PartVideo and compares, hashes and prints by that value alone.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.model.PartVideo

class OpenVideoAction(val partVideo: PartVideo) : ParcelableModel() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenVideoAction) return false
        // Two actions are equal when their PartVideo values are equal, which keeps equals
        // consistent with hashCode.
        return partVideo == other.partVideo
    }

    override fun hashCode(): Int = partVideo.hashCode()

    override fun toString(): String = "OpenVideo(partVideo=$partVideo)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The PartVideo is written inline with no class header, so the reader must read a
        // PartVideo directly.
        partVideo.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenVideoAction> = ItemActionCreator(6) as Parcelable.Creator<OpenVideoAction>
    }
}
