/*
 * Parcels an optional deep link together with an on/off flag, writing the link first and then the
 * flag. CREATOR and READER come from shared factories chosen by number.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2
import app.factories.ServiceFactory2
import app.parcel10.ResultCreator

class ParcelableUriFlag(
    val uri: DeepLink2?,
    // Off unless told, as on the older BillRetryAction and this class's READER.
    val enabled: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.uri, flags)
        // The flag is stored as 1 or 0, so a reader must take the link first and then this int.
        parcel.writeInt(if (this.enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableUriFlag> = ResultCreator(17) as Parcelable.Creator<ParcelableUriFlag>
        @JvmField
        val READER = ServiceFactory2(28)
    }
}
