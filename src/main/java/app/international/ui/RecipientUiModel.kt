/*
 * Holds a recipient's title, message and optional image URL, parceled as three strings in
 * declaration order. imageUrl may be null because readString returns the null that writeString
 * stored.
 */
package app.international.ui

import android.os.Parcel
import android.os.Parcelable

data class RecipientUiModel(
    val title: String,
    val message: String,
    val imageUrl: String?
) : Parcelable {

    /**
     * InternationalPhoneClientUiModel calls this constructor inline while reading, so this order
     * is part of that model's layout too.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(message)
            writeString(imageUrl)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecipientUiModel> {
        override fun createFromParcel(parcel: Parcel): RecipientUiModel = RecipientUiModel(parcel)

        override fun newArray(size: Int): Array<RecipientUiModel?> = arrayOfNulls(size)
    }
}
