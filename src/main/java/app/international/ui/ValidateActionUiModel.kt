/*
 * Describes a validation call with a label, an endpoint and required request parameters. It is
 * written to a Parcel as two strings, the map size and then each key and value.
 */
package app.international.ui

import android.os.Parcel
import android.os.Parcelable

data class ValidateActionUiModel(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableMapOf<String, String>().apply { repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(label)
            writeString(endpoint)
            writeInt(requestParams.size)
            requestParams.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ValidateActionUiModel> {
        override fun createFromParcel(parcel: Parcel): ValidateActionUiModel =
            ValidateActionUiModel(parcel)

        override fun newArray(size: Int): Array<ValidateActionUiModel?> = arrayOfNulls(size)
    }
}
