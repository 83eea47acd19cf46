package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * A backdrop dialog's state once its bottom sheet is known: the dialog lists [backDrop]'s widgets
 * and sends its analytics data with the clicks.
 */
class BackdropDataState(val backDrop: BackDropData?) : ParcelableToken() {

    constructor(parcel: Parcel) : this(parcel.readParcelable<BackDropData>(BackDropData::class.java.classLoader))

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(backDrop, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BackdropDataState> = TransferParcelCreator(17) as Parcelable.Creator<BackdropDataState>
    }
}

/** The same state under the name the common backdrop dialog and the transfer screens use. */
typealias AnalyticsEvent = BackdropDataState
