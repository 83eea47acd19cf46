/*
 * Rebuilds a PlacementParcel from a parcel. Its constructor reads first, and then the placement is
 * read as a parcelable with PromoPlacement's class loader, so in the parcel the placement must
 * follow what the constructor reads. newArray gives an array of nulls.
 */
package app.parcel5

import android.os.Parcel
import android.os.Parcelable
import app.promo.PromoPlacement
import bannerstate.AdBannerSavedState as PlacementParcel

class MessageUiModelCreator : Parcelable.Creator<PlacementParcel> {
    override fun createFromParcel(source: Parcel): PlacementParcel {
        val uiModel = PlacementParcel(source)
        uiModel.placement = source.readParcelable(PromoPlacement::class.java.classLoader)
        return uiModel
    }

    override fun newArray(size: Int): Array<PlacementParcel?> {
        return arrayOfNulls(size)
    }
}
