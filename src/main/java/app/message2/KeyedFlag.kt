/*
 * Carries a nullable DeepLink2 key and an enabled flag through a Parcel: writeToParcel writes the
 * key, then the flag as 1 or 0, and kind 0 of ParcelCreator reads them back in that order.
 */
package app.message2

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeepLink2

class KeyedFlag(key: DeepLink2?, enabled: Boolean) : ErrorScenarioParser() {
    val key = key
    val enabled = enabled
    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(key, flags)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<KeyedFlag> = ParcelCreator<KeyedFlag>(0) as Parcelable.Creator<KeyedFlag>
    }
}
