package app.model.content

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's confirm models (their part of the merged
 * app.parcel15.ModelCreator, with the same numbers): 12 ButtonContent, 13 ConfirmModel.Empty.
 * Each reads what the class's writeToParcel writes.
 */
class ModelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        12 -> ButtonContent(parcel.readString()!!)
        13 -> {
            // The object's whole payload is one int, read so the stream stays aligned.
            parcel.readInt()
            ConfirmModel.Empty
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        12 -> arrayOfNulls<ButtonContent>(size)
        else -> arrayOfNulls<ConfirmModel.Empty>(size)
    } as Array<Any?>
}
