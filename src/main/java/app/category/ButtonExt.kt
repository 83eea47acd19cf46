/*
 * Holds a label and a URL as a MoneyLink, and writes both to a Parcel as two strings, label first,
 * which is the order any reader of the Parcel must follow.
 */
package app.category

data class ButtonExt(
    val label: String,
    val url: String
) : MoneyLink() {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<ButtonExt> = app.transfer.model3.ParcelCreator(15)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(25)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(url)
    }

}
