package app.chat.action

import account5.AlertData
import android.os.Parcel
import android.os.Parcelable
import app.model.PartLabel
import app.model.RatingTag

/**
 * The parcel creator of this package's chat data classes (their part of the merged
 * app.message2.ParcelCreator, with the same numbers): 16 BlockUserAlertData, 20 MessageRatingInfo,
 * 21 PinMessage, 22 TypedText. Each reads the fields in the order the class's writeToParcel
 * writes them.
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The nested AlertData is read inline with no presence marker.
        16 -> BlockUserAlertData(parcel.readString(), AlertData.CREATOR.createFromParcel(parcel))
        // The strings and numbers, the flag, the part inline, then a counted tag list.
        20 -> MessageRatingInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            PartLabel.CREATOR.createFromParcel(parcel),
            List(parcel.readInt()) { RatingTag.CREATOR.createFromParcel(parcel) }
        )
        21 -> PinMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong()
        )
        22 -> TypedText(parcel.readString(), parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        16 -> arrayOfNulls<BlockUserAlertData>(size)
        20 -> arrayOfNulls<MessageRatingInfo>(size)
        21 -> arrayOfNulls<PinMessage>(size)
        else -> arrayOfNulls<TypedText>(size)
    } as Array<T?>
}
