/*
 * Carries the parent view state plus a SparseArray of child view states across a Parcel.
 * writeToParcel writes the base state first and the array after it, the order in which
 * SavedStateCreator reads them back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedState : View.BaseSavedState {

    @JvmField
    var viewState: SparseArray<Parcelable>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(viewState)
    }

    companion object {

        @JvmField
        val CREATOR = SavedStateCreator()
    }

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(state: Parcelable?) : super(state)
}
