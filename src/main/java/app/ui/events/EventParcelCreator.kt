package app.ui.events

import alipay.model.AlipayLocationAccess
import alipay.model.Region
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's Alipay+ screen events (their part of the merged
 * app.flow.action.ParcelCreatorFactory, with the same numbers): 6 AccountSelectPressed,
 * 7 BalanceHidePressed, 9 HowItWorksPressedParcel, 10 LinkPressed, 13 RegionChanged, 17 UpdateAccount. Each reads the
 * fields in the order the class's writeToParcel writes them; a singleton consumes the one int it
 * writes.
 */
class EventParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        6 -> AccountSelectPressed(parcel.readString())
        7 -> { parcel.readInt(); BalanceHidePressed }
        9 -> HowItWorksPressedParcel(parcel.readString()!!)
        10 -> LinkPressed(parcel.readString()!!)
        13 -> RegionChanged(Region.CREATOR.createFromParcel(parcel))
        // A leading int of 0 marks missing location data; any other value means its fields follow.
        17 -> UpdateAccount(
            locationData = if (parcel.readInt() == 0) null else AlipayLocationAccess.CREATOR.createFromParcel(parcel),
            region = parcel.readString(),
        )
        else -> throw IllegalArgumentException("No event parcel kind $kind")
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        6 -> arrayOfNulls<AccountSelectPressed>(size)
        7 -> arrayOfNulls<BalanceHidePressed>(size)
        9 -> arrayOfNulls<HowItWorksPressedParcel>(size)
        10 -> arrayOfNulls<LinkPressed>(size)
        13 -> arrayOfNulls<RegionChanged>(size)
        17 -> arrayOfNulls<UpdateAccount>(size)
        else -> throw IllegalArgumentException("No event parcel kind $kind")
    }
}
