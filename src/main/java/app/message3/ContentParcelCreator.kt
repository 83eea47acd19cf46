package app.message3

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the message content parts of this package (their part of the merged
 * ParcelCreatorDispatch, with the same numbers): 0 AudioState, 1 InfoAction, 2 InfoImage,
 * 13 MessageContent. Each reads the fields in the order the class's writeToParcel writes them.
 */
class ContentParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        0 -> AudioState.valueOf(parcel.readString()!!)
        1 -> InfoAction(parcel.readString()!!, parcel.readString()!!)
        2 -> InfoImage(parcel.readString()!!, parcel.readString())
        // The object has no state; the one int its writer emits is read and dropped.
        13 -> {
            parcel.readInt()
            MessageContent
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<AudioState>(size)
        1 -> arrayOfNulls<InfoAction>(size)
        2 -> arrayOfNulls<InfoImage>(size)
        else -> arrayOfNulls<MessageContent>(size)
    } as Array<T?>
}
