/*
 * Holds a simple subscription's launch link and moves it two ways: as JSON through getState and
 * PARSER, and across a Parcel through writeToParcel and CREATOR, each pair reading back the one
 * field its partner writes.
 */
package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * A "simple" subscription's link, opened as it is.
 */
class LaunchLink(@JvmField val launchUrl: String?) : ExtensionData() {

    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("launchUrl", launchUrl)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(launchUrl)
    }

    companion object {
        @JvmField
        val PARSER: (JSObject) -> LaunchLink = { LaunchLink(it.getString("launchUrl")) }

        @JvmField
        val CREATOR: Parcelable.Creator<LaunchLink> = object : Parcelable.Creator<LaunchLink> {
            // Reads the one string writeToParcel wrote, so a null link comes back as null.
            override fun createFromParcel(source: Parcel): LaunchLink = LaunchLink(source.readString())
            override fun newArray(size: Int): Array<LaunchLink?> = arrayOfNulls(size)
        }
    }
}
