package receipt.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the receipt models (their cases of the merged
 * app.parcels.KindedParcelCreator, with the same numbers: 9 Badge, 10 DefaultCell, 11 ImageCell,
 * 14 ReceiptStatusUiModel). Reads the fields in the order each writeToParcel writes them; a 0/1
 * flag before an icon id tells whether the id follows.
 */
class KindedParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        9 -> Badge(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())
        10 -> DefaultCell(parcel.readString(), parcel.readString())
        11 -> ImageCell(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString())
        14 -> ReceiptStatusUiModel(
            CollectionKind.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        else -> throw IllegalArgumentException("No receipt model of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        9 -> arrayOfNulls<Badge>(size)
        10 -> arrayOfNulls<DefaultCell>(size)
        11 -> arrayOfNulls<ImageCell>(size)
        14 -> arrayOfNulls<ReceiptStatusUiModel>(size)
        else -> throw IllegalArgumentException("No receipt model of kind $kind")
    }
}
