/*
 * A Parcelable holder for one nullable string that Gson reads from the JSON key url and writes to
 * a parcel as a single string.
 */
package app.webbridge

import android.os.Parcel
import android.os.Parcelable
import app.miniapp.launch.MultiTypeCreator
import com.google.gson.annotations.SerializedName

class BridgeValue(@SerializedName("url") val value: String?) : Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object {

        // Shared creator; 9 selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<BridgeValue> = MultiTypeCreator(9) as Parcelable.Creator<BridgeValue>
    }
}
