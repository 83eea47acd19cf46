package transfergroup

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * View saved state that appends a SparseArray after the superclass state.
 */
class TransferGroupSavedState : View.BaseSavedState {

    internal var sparseArray: SparseArray<*>? = null

    /**
     * This constructor leaves sparseArray null; the creator reads it right after.
     */
    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(parcelable: Parcelable) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The array must follow the superclass state, matching the read order in the creator.
        out.writeSparseArray(sparseArray)
    }
    companion object {

        @JvmField
        val CREATOR: TransferGroupSavedStateCreator = TransferGroupSavedStateCreator()
    }
}
