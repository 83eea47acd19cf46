package app.ui.events

import alipay.model.Region
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's events (their part of the merged
 * app.flow.action.ParcelCreatorFactory, with the same numbers): 6 AccountSelectPressed,
 * 7 BalanceHidePressed, 9 HowItWorksPressedParcel, 10 LinkPressed, 13 RegionChanged. Each reads the
 * fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        6 -> AccountSelectPressed(parcel.readString())
        // The object writes a placeholder int; it is read only to consume it.
        7 -> { parcel.readInt(); BalanceHidePressed }
        9 -> HowItWorksPressedParcel(parcel.readString()!!)
        10 -> LinkPressed(parcel.readString()!!)
        13 -> RegionChanged(Region.CREATOR.createFromParcel(parcel))
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        6 -> arrayOfNulls<AccountSelectPressed>(size)
        7 -> arrayOfNulls<BalanceHidePressed>(size)
        9 -> arrayOfNulls<HowItWorksPressedParcel>(size)
        10 -> arrayOfNulls<LinkPressed>(size)
        else -> arrayOfNulls<RegionChanged>(size)
    } as Array<Any?>
}
