/*
 * Dropdown result row carrying an Account2 plus two strings through a Parcel. writeToParcel lets
 * the Account2 write its own fields first, then writes text and caption, so the CREATOR from
 * ParcelableFactory must read them back in that same order.
 */
package app.ui.resultdropdown

import android.os.Parcel
import android.os.Parcelable
import app.avatar.Account2
import app.parcel2.ParcelableFactory

data class ResultDropdownUiModel(
    val avatarBadge: Account2,
    val text: String,
    val caption: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        avatarBadge.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeString(caption)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ResultDropdownUiModel> =
            ParcelableFactory(27) as Parcelable.Creator<ResultDropdownUiModel>
    }

}
