/*
 * Rebuilds TransferGroupSavedState from a Parcel by reading the superclass state first and then
 * the SparseArray, mirroring writeToParcel.
 */
package transfergroup

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.transfer_group.DsTransferGroup

class TransferGroupSavedStateCreator : Parcelable.Creator<TransferGroupSavedState> {

    override fun createFromParcel(source: Parcel): TransferGroupSavedState =
        TransferGroupSavedState(source, DsTransferGroup::class.java.classLoader).apply {
            sparseArray = source.readSparseArray<Any>(
                TransferGroupSavedState::class.java.classLoader
            )
        }

    /**
     * Supplies the empty array that Parcelable.Creator requires for typed arrays.
     */
    override fun newArray(size: Int): Array<TransferGroupSavedState?> = arrayOfNulls(size)

}
