/*
 * Holds a text length and its maximum as a ClassifierRef, and writes both to a Parcel as ints,
 * textLength before maxLength.
 */
package app.model.parcel2

data class Counter(val textLength: Int, val maxLength: Int) : ClassifierRef() {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<Counter> = ParcelCreator(4)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(textLength)
        dest.writeInt(maxLength)
    }
}
