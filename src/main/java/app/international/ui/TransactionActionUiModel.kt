/*
 * Describes one server call, a label and an endpoint with optional request parameters, and moves
 * it across a Parcel. The nullable map is encoded as a presence flag, followed when present by a
 * size and the key-value pairs.
 */
package app.international.ui

import android.os.Parcel
import android.os.Parcelable

data class TransactionActionUiModel(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (1 == parcel.readInt()) mutableMapOf<String, String>().apply { repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) } } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(label)
            writeString(endpoint)
            // A leading 1 marks present params, 0 marks null
            requestParams?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { entry ->
                    writeString(entry.key)
                    writeString(entry.value)
                }
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TransactionActionUiModel> {
        override fun createFromParcel(parcel: Parcel): TransactionActionUiModel =
            TransactionActionUiModel(parcel)

        override fun newArray(size: Int): Array<TransactionActionUiModel?> = arrayOfNulls(size)
    }
}
