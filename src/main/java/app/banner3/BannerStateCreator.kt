/*
 * Rebuilds BannerSavedState from a parcel, reading the selection first and then the checked byte,
 * which matches the write order.
 */
package app.banner3

import android.os.Parcel
import android.os.Parcelable
import model.mode.ButtonSize

class BannerStateCreator : Parcelable.Creator<BannerSavedState> {
    override fun createFromParcel(source: Parcel): BannerSavedState {
        return BannerSavedState(source).apply {
            // The selection is read with ButtonSize's class loader and then cast to AvatarSize.
            selection = source.readParcelable<Parcelable>(ButtonSize::class.java.classLoader) as AvatarSize?
            checked = source.readByte() != 0.toByte()
        }
    }

    override fun newArray(i: Int): Array<BannerSavedState?> {
        return arrayOfNulls<BannerSavedState>(i)
    }
}
