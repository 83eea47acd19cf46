package app.blocks3

import android.os.Parcel
import android.os.Parcelable

/**
 * A backdrop dialog's state that only shows content: the dialog lists [backDrop]'s widgets and
 * sends no analytics data with the clicks.
 */
class BackdropContentState(val backDrop: BackDropData?) : ParcelableToken() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(backDrop, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackdropContentState> = object : Parcelable.Creator<BackdropContentState> {
            override fun createFromParcel(source: Parcel) =
                BackdropContentState(source.readParcelable<BackDropData>(BackDropData::class.java.classLoader))

            override fun newArray(size: Int): Array<BackdropContentState?> = arrayOfNulls(size)
        }
    }
}

/** The same state under the name the common backdrop dialog uses. */
typealias AccountState = BackdropContentState
