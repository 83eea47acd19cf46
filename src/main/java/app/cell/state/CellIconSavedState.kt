/*
 * Carries the icon cell's three flags, its three content values and its child view states through
 * a save and restore of the view. The Parcel constructor and writeToParcel must stay in step field
 * for field, because a Parcel holds no field names.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import cellstate.CellLeftContent
import cellstate.CellRightContent
import cellstate.CellRightControl

/**
 * Saved state of the icon cell (DsCellIcon). Fields are written after the base state in a fixed
 * order: checked, selected, enabled flags, then the three contents and the child array; the
 * creator reads them back in the same order.
 */
class CellIconSavedState : View.BaseSavedState {

    /**
     * Null until set, and written as 0 just as false is, so a null flag always comes back as false
     * after a restore, never as null.
     */
    var isChecked: Boolean? = null
    var isSelected: Boolean? = null
    var isEnabled: Boolean? = null

    var firstState: CellLeftContent? = null
    var secondState: CellRightContent? = null
    var thirdState: CellRightControl? = null

    /**
     * Child states are kept in a sparse array keyed by int. A null array is written and read back
     * as null.
     */
    var childStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
        isChecked = parcel.readByte() != 0.toByte()
        isSelected = parcel.readByte() != 0.toByte()
        isEnabled = parcel.readByte() != 0.toByte()
        // Each readParcelable gets the class loader of the value's own class so the content can be
        // rebuilt. A null that writeParcelable wrote reads back as null.
        firstState = parcel.readParcelable(CellLeftContent::class.java.classLoader)
        secondState = parcel.readParcelable(CellRightContent::class.java.classLoader)
        thirdState = parcel.readParcelable(CellRightControl::class.java.classLoader)
        @Suppress("UNCHECKED_CAST")
        childStates = parcel.readSparseArray<Parcelable>(CellIconSavedState::class.java.classLoader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The base state is written first because the base Parcel constructor reads it before this
        // class reads its own fields.
        super.writeToParcel(out, flags)
        out.writeByte(if (isChecked == true) 1 else 0)
        out.writeByte(if (isSelected == true) 1 else 0)
        out.writeByte(if (isEnabled == true) 1 else 0)
        out.writeParcelable(firstState, flags)
        out.writeParcelable(secondState, flags)
        out.writeParcelable(thirdState, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CellIconSavedState> = object : Parcelable.Creator<CellIconSavedState> {
            override fun createFromParcel(parcel: Parcel): CellIconSavedState = CellIconSavedState(parcel)

            override fun newArray(size: Int): Array<CellIconSavedState?> = arrayOfNulls(size)
        }
    }
}
