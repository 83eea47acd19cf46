/*
 * Carries an optional description and client name through a Parcel as two strings.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable

data class InternationalCardClientData(
    val description: String?,
    val clientName: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        description = parcel.readString(),
        clientName = parcel.readString()
    )

    /**
     * Null values are written and read back as null, and description must come first both here and
     * in the constructor so the two fields never swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(clientName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InternationalCardClientData> {
        override fun createFromParcel(parcel: Parcel): InternationalCardClientData = InternationalCardClientData(parcel)

        override fun newArray(size: Int): Array<InternationalCardClientData?> = arrayOfNulls(size)
    }
}
