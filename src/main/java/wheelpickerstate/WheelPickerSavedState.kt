/*
 * Saves a wheel picker view's model along with the view's own state. writeToParcel writes the base
 * state, then a 1 or 0 flag for whether a model is present, then the model itself. The private
 * parcel constructor reads these back in the same order.
 */
package wheelpickerstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import wheelpicker.model.WheelPickerUiModel

/** A wheel picker view's saved state: its model ([data]), written after the view's own state. */
class WheelPickerSavedState : View.BaseSavedState {

    var data: WheelPickerUiModel? = null

    constructor(superState: Parcelable?) : super(superState)

    private constructor(parcel: Parcel) : super(parcel) {
        // A 0 flag means no model bytes follow, so nothing more is read and data stays null.
        data = if (parcel.readInt() != 0) WheelPickerUiModel.CREATOR.createFromParcel(parcel) else null
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        val model = data
        // The flag must come before the model so the reader knows whether any model bytes follow.
        out.writeInt(if (model != null) 1 else 0)
        model?.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelPickerSavedState> = object : Parcelable.Creator<WheelPickerSavedState> {
            override fun createFromParcel(source: Parcel): WheelPickerSavedState = WheelPickerSavedState(source)

            override fun newArray(size: Int): Array<WheelPickerSavedState?> = arrayOfNulls(size)
        }
    }
}
