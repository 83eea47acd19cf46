package app.parcel6

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * DsAvatarIcon's saved view state: the base view state, then the icon style (ParcelableCreator reads
 * them back in that order).
 */
class ChannelConfigParcel : View.BaseSavedState {
    var style: IconStyle? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(style, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelConfigParcel> = ParcelableCreator()
    }
}
