package app.transfers.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's SMS-code states (their part of the merged
 * app.parcel4.ParcelFactory, with the same numbers): 1 EmptyState, 2 Enabled, 3 Disabled, 4 IdleState,
 * 5 CodeUpdated, 7 InProgress (6, Failure, waits there for actions.model.AsyncError). Each reads the fields in the order the class's writeToParcel
 * writes them.
 */
class ParcelFactory(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Singleton states still write one int, which is read and dropped here.
        1 -> { parcel.readInt(); EmptyState }
        2 -> Enabled(parcel.readString()!!)
        3 -> Disabled(parcel.readInt())
        4 -> { parcel.readInt(); IdleState }
        5 -> CodeUpdated(parcel.readString()!!)
        7 -> InProgress(parcel.readString()!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        1 -> arrayOfNulls<EmptyState>(size)
        2 -> arrayOfNulls<Enabled>(size)
        3 -> arrayOfNulls<Disabled>(size)
        4 -> arrayOfNulls<IdleState>(size)
        5 -> arrayOfNulls<CodeUpdated>(size)
        else -> arrayOfNulls<InProgress>(size)
    } as Array<Any?>
}
