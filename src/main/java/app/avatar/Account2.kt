package app.avatar

import android.os.Parcel
import android.os.Parcelable

/**
 * The avatar badge shown beside a dropdown result; the badge is loaded from [imageUrl].
 */
data class Account2(
    val imageUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account2> = object : Parcelable.Creator<Account2> {
            override fun createFromParcel(source: Parcel): Account2 = Account2(source.readString())

            override fun newArray(size: Int): Array<Account2?> = arrayOfNulls(size)
        }
    }
}
