/*
 * Describes a category with two required and three optional strings plus an optional list of
 * DomesticCategoryTab, and writes all of it into one Parcel. The five strings go first, then the
 * tabs, with each tab appending its own fields.
 */
package app.category

data class DomesticCategoryInfo(
    val name: String,
    val title: String,
    val iconUrl: String?,
    val description: String?,
    val launchUrl: String?,
    val tabs: ArrayList<DomesticCategoryTab>?
) : android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<DomesticCategoryInfo> = app.transfer.model3.ParcelCreator(11)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(21)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeString(launchUrl)
        // Uses the same presence scheme as CardTab: 0 for a null list, or else 1, the size and
        // each tab in order, so two tabs give 1, 2, tab, tab.
        if (tabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tabs.size)
            val iterator = tabs.iterator()
            while (iterator.hasNext()) iterator.next().writeToParcel(dest, flags)
        }
    }

}
