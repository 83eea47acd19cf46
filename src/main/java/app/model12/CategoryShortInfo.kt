/*
 * Holds a name and a title, parcelled as two strings in that order; its CREATOR is a shared
 * ParcelableCreators instance selected by 27, and LaunchTransferData parsing reads one of these
 * first.
 */
package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.model12.ParcelableCreators

data class CategoryShortInfo(
    val name: String,
    val title: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryShortInfo> = ParcelableCreators(27) as Parcelable.Creator<CategoryShortInfo>
    }

}
