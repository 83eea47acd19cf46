/*
 * Holds one account action's type, title, link and icon and writes them to a parcel, while reading
 * is left to the creator built by ParcelableCreatorFactory, whose read order must match
 * writeToParcel.
 */
package account3

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

data class AccountAction(
    val urlType: AccountActionUrlType?,
    val title: String?,
    val url: String?,
    val iconUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // A null type writes only a 0 marker, and otherwise a 1 followed by the enum name, so a
        // reader must check the marker before it reads a name.
        if (urlType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(urlType.name)
        }
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(iconUrl)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AccountAction> = ParcelableCreatorFactory(28) as Parcelable.Creator<AccountAction>
    }

}
