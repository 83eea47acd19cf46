/*
 * Carries a confirmation step's type, endpoint and verification id through a Parcel, writing the
 * type as an int and both strings as they are; the companion exposes the parcel creator and a JSON
 * reader.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model.ConfirmationType

data class ConfirmActionData(
    val type: ConfirmationType,
    val endpoint: String?,
    val verificationId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // -1 marks a null type, otherwise its ordinal is written
        this.type.let { accountType ->
            if (accountType == null) {
                parcel.writeInt(-1)
            } else {
                // The ordinal ties the parcel to the declaration order of ConfirmationType, so
                // reordering its constants changes what a stored int reads back as.
                parcel.writeInt(accountType.ordinal)
            }
        }
        parcel.writeString(this.endpoint)
        parcel.writeString(this.verificationId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmActionData> =
            ModelFactory(10) as Parcelable.Creator<ConfirmActionData>

        /** The JSON reader of the confirmation block (ModelFactory kind 11). */
        @JvmField
        val defaultInstance = ModelFactory(11)
    }
}
