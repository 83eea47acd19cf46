/*
 * Saved view state that keeps a checked flag and an AvatarSize selection. It writes them after the
 * superclass state, and BannerStateCreator reads them back in the same order.
 */
package app.banner3

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class BannerSavedState : View.BaseSavedState {
    var checked: Boolean? = null
    var selection: AvatarSize? = null

    constructor(paramParcel: Parcel) : super(paramParcel)
    constructor(paramParcelable: Parcelable) : super(paramParcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(selection, flags)
        // A null checked is written as 0, so after restore it reads back as false rather than
        // null.
        out.writeByte(if (checked == true) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = BannerStateCreator()
    }
}
