/*
 * Pairs an international screen state with its title for parceling, writing the state's fields
 * first and the title string after them.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.international.state.InternationalScreenState
import app.transfer.TransferParcelCreator

data class InternationalScreenUiState(
    val state: InternationalScreenState,
    val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The state is written inline with no type header, so a reader must rebuild it from this
        // exact layout.
        state.writeToParcel(parcel, flags)
        parcel.writeString(title)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TransferParcelCreator(16) as Parcelable.Creator<InternationalScreenUiState>
    }
}
