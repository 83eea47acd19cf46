package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TransferParcelCreator

/**
 * Video data of the EMPTY kind: there is no video, and opening it closes the screen. One shared
 * object; it carries no fields.
 */
object EmptyLinkInfo : ParcelableWrapper(ResultStatus.EMPTY) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A placeholder int, which branch 28 of TransferParcelCreator reads before returning this
        // object.
        dest.writeInt(1)
    }

    override fun equals(other: Any?): Boolean = this === other || other is EmptyLinkInfo

    override fun hashCode(): Int = 1

    override fun toString(): String = "Empty"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<EmptyLinkInfo> = TransferParcelCreator(28) as Parcelable.Creator<EmptyLinkInfo>
}
