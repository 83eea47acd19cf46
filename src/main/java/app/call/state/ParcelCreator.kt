package app.call.state

import android.os.Parcel
import android.os.Parcelable
import app.analytics.call.AcceptType
import app.audio.ParcelableBase

/**
 * The parcel creator of this package's two call screen actions (their part of the merged
 * app.parcel.factory.ParcelCreator, with the same numbers): 23 AcceptClickedAction (the AcceptType
 * constant's name), 24 AudioDeviceSelectedAction (the device, parcelled by itself). Each reads what
 * the class's writeToParcel writes.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        23 -> AcceptClickedAction(AcceptType.valueOf(parcel.readString()!!))
        24 -> AudioDeviceSelectedAction(
            parcel.readParcelable<ParcelableBase>(AudioDeviceSelectedAction::class.java.classLoader)!!
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        23 -> arrayOfNulls<AcceptClickedAction>(size)
        else -> arrayOfNulls<AudioDeviceSelectedAction>(size)
    } as Array<Any?>
}
