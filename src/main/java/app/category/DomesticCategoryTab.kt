/*
 * Holds a tab title, an optional CardTab and a type string, and writes them in that order; the
 * CardTab goes through writeParcelable, which records its class and accepts null.
 */
package app.category

data class DomesticCategoryTab(
    val title: String,
    val ext: CardTab?,
    val extType: String
) : android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<DomesticCategoryTab> = app.transfer.model3.ParcelCreator(12)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(22)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeParcelable(ext, flags)
        dest.writeString(extType)
    }

}
