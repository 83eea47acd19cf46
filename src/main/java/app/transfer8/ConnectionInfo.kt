package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

/**
 * The tabs of the transfers main screen: the transfers list (MAIN) and the history (HISTORY).
 * [tabKey] is the name the flow saves and hands to the tabs fragment as its starting tab; the
 * fragment reads it back as [code].
 */
enum class ConnectionInfo(val tabKey: String) : Parcelable {
    MAIN("transfers"),
    HISTORY("history");

    /** The same key under the name the tabs fragment compares its argument with. */
    val code: String
        get() = tabKey

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 20 of ParcelCreators reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionInfo> = ParcelCreators(20)
    }
}
