/*
 * Holds three optional strings (name, regex and icon URL) and writes them to a Parcel in that
 * order; null values go to writeString as they are, with no presence marker.
 */
package app.category

data class DomesticCardPattern(
    val name: String?,
    val regex: String?,
    val iconUrl: String?
) : android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<DomesticCardPattern> = app.transfer.model3.ParcelCreator(10)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(20)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(regex)
        dest.writeString(iconUrl)
    }

}
