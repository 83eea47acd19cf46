package savedstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.ecomm.parcel.ParcelCreator

/**
 * A view's saved state with one boolean [flag] after the super state; app.ecomm.parcel.ParcelCreator(23)
 * reads it back (the super state through the Parcel constructor, then the flag byte).
 */
class FlagParcel(parcel: Parcel) : View.BaseSavedState(parcel) {

    var flag: Boolean = false

    /** The field order must stay in step with creator 23. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte((if (flag) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagParcel> = ParcelCreator<FlagParcel>(23)
    }
}
