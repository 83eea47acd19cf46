/*
 * Banner is card content holding one nullable URL, which it writes to an Android Parcel as a
 * single string and reads back from it.
 */
package app.account.model2

import android.os.Parcel

data class Banner(
    val url: String?,
) : CardContent() {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(::Banner)
    }
}
