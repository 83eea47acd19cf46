/*
 * Holds a fee title and an amount, each with an optional description, as a MoneyLink, and writes
 * the four strings to a Parcel as title, description, amount, then amount description.
 */
package app.category

data class FeeExt(
    val title: String,
    val description: String?,
    val amount: String,
    val amountDescription: String?
) : MoneyLink() {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<FeeExt> = app.transfer.model3.ParcelCreator(16)

        @kotlin.jvm.JvmField
        val FACTORY = app.transfer.model3.ItemsPagerAdapter(26)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(amount)
        dest.writeString(amountDescription)
    }

}
