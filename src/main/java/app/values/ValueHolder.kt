package app.values

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.agreement.TypedParcelCreator

/**
 * A view's saved state that keeps one optional int beside the superclass state; written after the
 * super state with writeValue, as TypedParcelCreator kind 26 reads it back.
 */
class ValueHolder : View.BaseSavedState {
    var value: Int? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeValue(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueHolder> = TypedParcelCreator<ValueHolder>(26)
    }
}
