package app.transfers.requests

import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.SwitchingParcelCreator

/**
 * A data-less parcelable value (MainTransfersNavigation's iconRef). Its creator is
 * SwitchingParcelCreator kind 5, which reads one int and builds a new instance.
 */
class EmptyParcelValue : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes a single int, which the shared creator reads and drops.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyParcelValue> = SwitchingParcelCreator(5) as Parcelable.Creator<EmptyParcelValue>
    }
}
