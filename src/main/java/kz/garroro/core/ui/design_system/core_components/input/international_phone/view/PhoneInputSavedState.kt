/*
 * Carries a phone input view's saved state through a Parcel: the superclass state first, then an
 * input state, a phone modification and a sparse array of child states. The Parcelable constructor
 * wraps the parent's state when saving, and CREATOR rebuilds an instance from a parcel through the
 * Parcel constructor. Any of the three fields may be null.
 */
package kz.garroro.core.ui.design_system.core_components.input.international_phone.view

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import app.result4.PhoneModification
import dsinput.InputState

/**
 * DsInputIntPhone's saved state: its input state, its result modification and the child view
 * states it saves itself (child views do not save by id).
 */
class PhoneInputSavedState : View.BaseSavedState {
    var state: InputState? = null
    var modification: PhoneModification? = null
    var viewStates: SparseArray<*>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Read in the order writeToParcel writes: state, modification, child states.
        state = source.readParcelable(InputState::class.java.classLoader)
        modification = source.readParcelable(PhoneModification::class.java.classLoader)
        viewStates = source.readSparseArray<Any>(PhoneInputSavedState::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The superclass writes first, matching the super(source, loader) read at the start of the
        // Parcel constructor.
        out.writeParcelable(state, flags)
        out.writeParcelable(modification, flags)
        out.writeSparseArray(viewStates)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<PhoneInputSavedState> =
            object : Parcelable.ClassLoaderCreator<PhoneInputSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): PhoneInputSavedState =
                    PhoneInputSavedState(source, loader)

                // With no loader from the framework, this class's own loader is used.
                override fun createFromParcel(source: Parcel): PhoneInputSavedState =
                    PhoneInputSavedState(source, PhoneInputSavedState::class.java.classLoader)

                override fun newArray(size: Int): Array<PhoneInputSavedState?> = arrayOfNulls(size)
            }
    }
}
