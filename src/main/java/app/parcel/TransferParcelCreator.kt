package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's link and video cache models (their part of the merged
 * app.transfer.TransferParcelCreator, with the same numbers): 27 PartVideoCacheData,
 * 28 EmptyLinkInfo. Each reads what the class's writeToParcel writes.
 */
class TransferParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        27 -> PartVideoCacheData(parcel.readString())
        28 -> {
            // The object's whole payload is one int, read so the stream stays aligned.
            parcel.readInt()
            EmptyLinkInfo
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        27 -> arrayOfNulls<PartVideoCacheData>(size)
        else -> arrayOfNulls<EmptyLinkInfo>(size)
    } as Array<Any?>
}
