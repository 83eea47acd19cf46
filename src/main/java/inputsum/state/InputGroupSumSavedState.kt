/*
 * Holds the view state of an input group across saves: writeToParcel appends its fields after the
 * superclass state, and InputGroupSumSavedStateCreator reads them back in the same order.
 */
package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class InputGroupSumSavedState : View.BaseSavedState {
    var badgeData: InputState? = null
    var text: String? = null
    var hint: String? = null
    var suffix: String? = null
    var error: String? = null
    var inputType: Int = 0
    var gravity: Int = 0
    var paddingStart: Int = 0
    var paddingEnd: Int = 0
    var minLength: Int = 0
    var maxLength: Int = 0
    var lineCount: Int = 0
    var lineSpacing: Int = 0
    var checked: Boolean? = null
    var icon: ActionType? = null
    var childStates: SparseArray<Parcelable>? = null

    /**
     * Only the superclass part is read here; the creator fills the subclass fields afterwards.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

    /**
     * Used when saving, wrapping the state returned by the view's superclass.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(badgeData, flags)
        dest.writeString(this.text)
        dest.writeString(this.hint)
        dest.writeString(this.suffix)
        dest.writeString(this.error)
        dest.writeInt(this.inputType)
        dest.writeInt(this.gravity)
        dest.writeInt(this.paddingStart)
        dest.writeInt(this.paddingEnd)
        dest.writeInt(this.minLength)
        dest.writeInt(this.maxLength)
        dest.writeInt(this.lineCount)
        dest.writeInt(this.lineSpacing)
        // A null checked is written as 0, so it comes back as false, never null.
        dest.writeByte((if (checked == true) 1 else 0).toByte())
        dest.writeParcelable(icon, flags)
        dest.writeSparseArray(childStates)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: InputGroupSumSavedStateCreator = InputGroupSumSavedStateCreator()
    }
}
