package bannerstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel5.MessageUiModelCreator
import app.promo.PromoPlacement

/**
 * The ad banner's saved view state (DsAdBanner.onSaveInstanceState/onRestoreInstanceState): the
 * base view state, then the banner's [placement]. Its creator, app.parcel5.MessageUiModelCreator,
 * reads the base state through the Parcel constructor and the placement after it, so
 * [writeToParcel] writes them in that order.
 */
class AdBannerSavedState : View.BaseSavedState {

    /** The placement the banner showed; null keeps the banner's current one on restore. */
    var placement: PromoPlacement? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(placement, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdBannerSavedState> = MessageUiModelCreator()
    }
}
