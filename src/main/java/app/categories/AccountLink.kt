/*
 * Holds the two accounts' icon urls and labels and a launch link for each direction of the link
 * between them. getState and PARSER use the same six JSON keys, so a state written by one can be
 * read by the other. writeToParcel and CREATOR likewise share one field order.
 */
package app.categories

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

/**
 * An "inverted" subscription: the two accounts' icons and labels, and a link for each direction.
 */
class AccountLink(
    @JvmField val sourceIconUrl: String?,
    @JvmField val targetIconUrl: String?,
    @JvmField val sourceToTargetLaunchUrl: String?,
    @JvmField val targetToSourceLaunchUrl: String?,
    @JvmField val sourceAccountLabel: String?,
    @JvmField val targetAccountLabel: String?
) : ExtensionData() {

    /**
     * Each field goes under the same key PARSER reads it from, so the state round-trips through
     * PARSER.
     */
    override fun getState(): JSObject = JSObject(null as String?).apply {
        putNonBlankString("sourceIconUrl", sourceIconUrl)
        putNonBlankString("targetIconUrl", targetIconUrl)
        putNonBlankString("sourceToTargetLaunchUrl", sourceToTargetLaunchUrl)
        putNonBlankString("targetToSourceLaunchUrl", targetToSourceLaunchUrl)
        putNonBlankString("sourceAccountLabel", sourceAccountLabel)
        putNonBlankString("targetAccountLabel", targetAccountLabel)
    }

    override fun describeContents(): Int = 0

    /**
     * The six strings go in constructor order, and CREATOR reads them back in that order;
     * reordering either side alone would swap fields on the way back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceIconUrl)
        dest.writeString(targetIconUrl)
        dest.writeString(sourceToTargetLaunchUrl)
        dest.writeString(targetToSourceLaunchUrl)
        dest.writeString(sourceAccountLabel)
        dest.writeString(targetAccountLabel)
    }

    companion object {
        /**
         * The four links are read with getString, while the two labels use optString.
         */
        @JvmField
        val PARSER: (JSObject) -> AccountLink = {
            AccountLink(
                it.getString("sourceIconUrl"),
                it.getString("targetIconUrl"),
                it.getString("sourceToTargetLaunchUrl"),
                it.getString("targetToSourceLaunchUrl"),
                it.optString("sourceAccountLabel"),
                it.optString("targetAccountLabel")
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AccountLink> = object : Parcelable.Creator<AccountLink> {
            // Reads back the six strings in writeToParcel's order. Every field is nullable, so a
            // null written there comes back as null.
            override fun createFromParcel(source: Parcel): AccountLink = AccountLink(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<AccountLink?> = arrayOfNulls(size)
        }
    }
}
