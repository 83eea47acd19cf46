package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * A backdrop dialog's result once its bottom sheet has loaded: the [backDrop] it showed, handed
 * back to the opener. Read back by TransferParcelCreator(18).
 */
class BackDropDataResult(val backDrop: BackDropData?) : ParcelableState() {

    constructor(parcel: Parcel) : this(parcel.readParcelable<BackDropData>(BackDropData::class.java.classLoader))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(backDrop, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BackDropDataResult> = TransferParcelCreator(18) as Parcelable.Creator<BackDropDataResult>
    }
}
