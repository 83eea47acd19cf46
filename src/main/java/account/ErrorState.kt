/*
 * Carries an optional error message as a ScreenStyle and writes it to a Parcel; toString prints it
 * as Error(message=...).
 */
package account

import android.os.Parcel
import android.os.Parcelable

data class ErrorState(
    val message: String?
) : ScreenStyle() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null message is written as a null string.
        parcel.writeString(message)
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(15) as Parcelable.Creator<ErrorState>
    }
}
