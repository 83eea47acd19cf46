/*
 * Pairs an endpoint string with an optional list of DomesticCardPattern entries, and flattens both
 * into one Parcel with each pattern's fields nested after the endpoint.
 */
package app.category

data class CardTab(
    val endpoint: String,
    val patterns: List<DomesticCardPattern>?
) : android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<CardTab> = app.transfer.model3.ParcelCreator(13)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(23)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(endpoint)
        // A null list is written as a single 0; otherwise 1, then the count, then each pattern in
        // list order. An empty list therefore writes 1 and 0 and stays distinct from null.
        if (patterns == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(patterns.size)
            val iterator = patterns.iterator()
            while (iterator.hasNext()) iterator.next().writeToParcel(dest, flags)
        }
    }

}
