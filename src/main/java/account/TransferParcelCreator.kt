package account

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's international-transfer screen states (their part of the merged
 * app.transfer.TransferParcelCreator, with the same numbers, which hands them on): 12 ButtonUiState,
 * 14 ValidationValid, 15 ErrorState, 17 MessageUiState. Each reads the fields in the order the class's
 * writeToParcel writes them.
 */
class TransferParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // text, then the visibility as an int (1 true, 0 false).
        12 -> ButtonUiState(parcel.readString()!!, parcel.readInt() != 0)
        // The object writes one placeholder int, consumed here to keep the parcel aligned.
        14 -> { parcel.readInt(); ValidationValid }
        15 -> ErrorState(parcel.readString())
        17 -> MessageUiState(parcel.readString(), parcel.readInt() != 0)
        else -> throw IllegalArgumentException("Unknown parcel kind $type")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        12 -> arrayOfNulls<ButtonUiState>(size)
        14 -> arrayOfNulls<ValidationValid>(size)
        15 -> arrayOfNulls<ErrorState>(size)
        else -> arrayOfNulls<MessageUiState>(size)
    } as Array<Any?>
}
