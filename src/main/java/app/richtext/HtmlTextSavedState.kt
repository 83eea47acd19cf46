/*
 * Keeps the shown HTML text beside the base view state, writing it after the base state and
 * reading it back in that same order so the two stay aligned.
 */
package app.richtext

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * HtmlTextView's saved state: the base view state, then the shown HTML text.
 */
class HtmlTextSavedState : View.BaseSavedState {
    @JvmField var text: String? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
        // Read after the base state, as writeToParcel writes it last; a null text comes back as
        // null.
        text = parcel.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlTextSavedState> = object : Parcelable.Creator<HtmlTextSavedState> {
            override fun createFromParcel(source: Parcel): HtmlTextSavedState = HtmlTextSavedState(source)

            override fun newArray(size: Int): Array<HtmlTextSavedState?> = arrayOfNulls(size)
        }
    }
}
