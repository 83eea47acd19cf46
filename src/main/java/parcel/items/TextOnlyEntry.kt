package parcel.items

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * The saved state of a chip group: the view's own state, then its layout position, in the order
 * [TextOnlyCreator] reads them back.
 */
class TextOnlyEntry : View.BaseSavedState {

    var layoutPosition: ChipLayoutPosition? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(layoutPosition, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextOnlyEntry> = TextOnlyCreator()
    }
}
