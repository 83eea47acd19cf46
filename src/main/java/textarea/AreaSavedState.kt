package textarea

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * Saved state of the design system's text area (DsTextArea): its [AreaState], the hint and counter
 * flags and the children's saved hierarchy. A null flag is written as false.
 */
class AreaSavedState : View.BaseSavedState {
    var state: AreaState? = null
    var hasHint: Boolean? = null
    var hasCounter: Boolean? = null
    var hierarchyState: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
        state = parcel.readString()?.let { AreaState.valueOf(it) }
        hasHint = parcel.readByte() != 0.toByte()
        hasCounter = parcel.readByte() != 0.toByte()
        @Suppress("UNCHECKED_CAST")
        hierarchyState = parcel.readSparseArray<Parcelable>(loader) as SparseArray<Parcelable>?
    }

    /** Order must match the reading constructor: state, hint flag, counter flag, child states. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(state?.name)
        out.writeByte(if (hasHint == true) 1 else 0)
        out.writeByte(if (hasCounter == true) 1 else 0)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(hierarchyState as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<AreaSavedState> =
            object : Parcelable.ClassLoaderCreator<AreaSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?) = AreaSavedState(source, loader)

                override fun createFromParcel(source: Parcel) = AreaSavedState(source, null)

                override fun newArray(size: Int) = arrayOfNulls<AreaSavedState>(size)
            }
    }
}
