/*
 * Carries an optional TargetAccount and an isDone flag as a ParcelableRecord, written in that
 * order with the flag as 1 or 0. The no-argument constructor gives null and false, and
 * ParcelCreator id 10 reads it back.
 */
package parcel.base

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.TargetAccount

class DataWithFlagEvent(
    val data: TargetAccount?,
    val isDone: Boolean
) : ParcelableRecord() {

    constructor() : this(null, false)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DataWithFlagEvent> = app.parcel.factory.ParcelCreator(10) as Parcelable.Creator<DataWithFlagEvent>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        dest.writeInt(if (isDone) 1 else 0)
    }

}
