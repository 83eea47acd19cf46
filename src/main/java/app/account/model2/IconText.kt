/*
 * IconText is card content with a nullable title, description and icon URL, flattened into a
 * Parcel as three strings.
 */
package app.account.model2

import android.os.Parcel

data class IconText(
    val title: String?,
    val description: String?,
    val iconUrl: String?,
) : CardContent() {
    /**
     * Reads the strings in the same order writeToParcel writes them: title, description, iconUrl.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::IconText)
    }
}
