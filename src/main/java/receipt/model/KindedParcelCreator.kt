package receipt.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the receipt status model (its case of the merged
 * app.parcels.KindedParcelCreator, with the same number 14). Reads the fields in the order
 * ReceiptStatusUiModel.writeToParcel writes them: the kind inline, then the three texts.
 */
class KindedParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        14 -> ReceiptStatusUiModel(
            CollectionKind.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        else -> throw IllegalArgumentException("No receipt model of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        14 -> arrayOfNulls<ReceiptStatusUiModel>(size)
        else -> throw IllegalArgumentException("No receipt model of kind $kind")
    }
}
