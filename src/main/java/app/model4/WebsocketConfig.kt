package app.model4

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel layout is an int flag for subscriptionEnabled, then a 0 for a null maxStackCount or
 * a 1 and the value for a present one.
 */
data class WebsocketConfig(
    val subscriptionEnabled: Boolean,
    val maxStackCount: Int?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebsocketConfig> = ConfigParcelCreator<WebsocketConfig>(21) as Parcelable.Creator<WebsocketConfig>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (subscriptionEnabled) 1 else 0)
        // Writing 0 for null lets a reader tell an absent count apart from a present one.
        if (maxStackCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxStackCount)
        }
    }
}
