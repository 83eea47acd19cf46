package components

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * The older design-system DsDropdown's saved state: its required flag, its look (ComponentState:
 * default, disabled, error) and its children's states, which travel here instead of by view id.
 * A null field restores nothing.
 */
class ErrorState : View.BaseSavedState {
    var required: Boolean? = null
    var state: ComponentState? = null
    var childStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
        // Read in the order writeToParcel writes: required (-1 for none), state, child states.
        required = when (parcel.readInt()) {
            -1 -> null
            0 -> false
            else -> true
        }
        state = parcel.readParcelable(ComponentState::class.java.classLoader)
        @Suppress("UNCHECKED_CAST")
        childStates = parcel.readSparseArray<Any>(loader ?: ErrorState::class.java.classLoader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(required?.let { if (it) 1 else 0 } ?: -1)
        out.writeParcelable(state, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ErrorState> = object : Parcelable.ClassLoaderCreator<ErrorState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?): ErrorState = ErrorState(source, loader)

            override fun createFromParcel(source: Parcel): ErrorState = ErrorState(source, null)

            override fun newArray(size: Int): Array<ErrorState?> = arrayOfNulls(size)
        }
    }
}
