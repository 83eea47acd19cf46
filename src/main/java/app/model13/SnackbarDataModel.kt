/*
 * Carries snackbar text, an optional caption and an icon flag through an Android Parcel. They are
 * written as two strings and then an int.
 */
package app.model13

import android.os.Parcel
import android.os.Parcelable

data class SnackbarDataModel(
    val text: String,
    val caption: String?,
    val hasIcon: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(caption)
        // hasIcon is stored as the int 1 for true and 0 for false, so whatever reads it back must
        // take an int in this position.
        dest.writeInt(if (hasIcon) 1 else 0)
    }

    override fun describeContents() = 0

    override fun toString() = "SnackbarData(text=$text, caption=$caption, hasIcon=$hasIcon)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnackbarDataModel> = ResultCreator(11) as Parcelable.Creator<SnackbarDataModel>
    }
}
