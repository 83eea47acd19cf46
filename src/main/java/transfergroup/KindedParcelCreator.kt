package transfergroup

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the transfer group's ui model (its case of the merged
 * app.parcels.KindedParcelCreator, with the same number 6). Reads the fields in the order
 * DsTransferGroupUiModel.writeToParcel writes them: each placeholder behind a 0/1 flag.
 */
class KindedParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        6 -> DsTransferGroupUiModel(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
        )
        else -> throw IllegalArgumentException("No transfer group model of kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        6 -> arrayOfNulls<DsTransferGroupUiModel>(size)
        else -> throw IllegalArgumentException("No transfer group model of kind $kind")
    }
}
