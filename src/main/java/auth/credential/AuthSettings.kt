package auth.credential

import android.os.Parcel
import android.os.Parcelable
import app.agreement.TypedParcelCreator
import app.auth6.AuthType
import app.cards.ItemMapper

class AuthSettings(
    val authType: AuthType,
    val biometricEnabled: Boolean,
    val pinEnabled: Boolean
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them; reordering either side corrupts
     * every field after the change.
     */
    constructor(parcel: Parcel) : this(
        authType = parcel.readParcelable(AuthType::class.java.classLoader)!!,
        biometricEnabled = parcel.readInt() == 1,
        pinEnabled = parcel.readInt() == 1
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(authType, flags)
        dest.writeInt(if (biometricEnabled) 1 else 0)
        dest.writeInt(if (pinEnabled) 1 else 0)
    }

    /** [biometricEnabled] (the offer's "clearValue") under the name the entrance flow reads: the offer's counter is reset. */
    val resetCounter: Boolean
        get() = biometricEnabled

    /** [pinEnabled] (the offer's "offer") under the name the entrance flow reads: the offer is shown. */
    val isAvailable: Boolean
        get() = pinEnabled

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSettings> = TypedParcelCreator<AuthSettings>(23)

        val default = ItemMapper(9)
    }
}
