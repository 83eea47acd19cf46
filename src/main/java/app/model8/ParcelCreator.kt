package app.model8

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's SMS process states (their part of the merged
 * app.parcel6.ParcelCreator, with the same numbers): 18 SmsProcessStarted, 19 SmsProcessPending,
 * 20 SmsProcessIdle. Each reads the fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        18 -> SmsProcessStarted(parcel.readString()!!)
        19 -> SmsProcessPending(parcel.readString()!!, parcel.readString(), parcel.readString())
        20 -> SmsProcessIdle(parcel.readString()!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        18 -> arrayOfNulls<SmsProcessStarted>(size)
        19 -> arrayOfNulls<SmsProcessPending>(size)
        else -> arrayOfNulls<SmsProcessIdle>(size)
    } as Array<Any?>
}
