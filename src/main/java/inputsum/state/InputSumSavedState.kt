/*
 * Holds the saved state of a sum input: writeToParcel appends its fields after the superclass
 * state, and InputSumSavedStateCreator reads them in that order.
 */
package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class InputSumSavedState : View.BaseSavedState {
    var state: FilterKind? = null
    var text: String? = null
    var hint: String? = null
    var inputType: Int = 0
    var gravity: Int = 0
    var maxLength: Int = 0
    var minLength: Int = 0
    var clearable: Boolean? = null
    var readOnly: Boolean? = null
    var childStates: SparseArray<Parcelable>? = null

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

    /**
     * Used when saving, wrapping the state returned by the view's superclass.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(state, flags)
        dest.writeString(this.text)
        dest.writeString(this.hint)
        dest.writeInt(this.inputType)
        // Written as maxLength, minLength, gravity, unlike the declaration order; the creator
        // reads the same sequence.
        dest.writeInt(this.maxLength)
        dest.writeInt(this.minLength)
        dest.writeInt(this.gravity)
        // Null flags are written as 0 and so restore as false.
        dest.writeByte((if (clearable == true) 1 else 0).toByte())
        dest.writeByte((if (readOnly == true) 1 else 0).toByte())
        dest.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR: InputSumSavedStateCreator = InputSumSavedStateCreator()
    }
}
