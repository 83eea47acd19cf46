package calls

import android.os.Parcel
import android.os.Parcelable
import deeplink.DeepLink

/**
 * The parcel creator of this package's parcelables (its kind 18 of the merged creator):
 * 18 CallMiniAppParams, read in the order its writeToParcel writes the fields (the target link,
 * the mini app's name, the route's name).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        18 -> CallMiniAppParams(
            parcel.readParcelable(DeepLink::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!,
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        18 -> arrayOfNulls<CallMiniAppParams>(size)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as Array<T?>
}
