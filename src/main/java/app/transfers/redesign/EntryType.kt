package app.transfers.redesign

import android.os.Parcel
import android.os.Parcelable
import app.payment.util.ModelCreator

/**
 * How the redesigned own-accounts transfer ended ([RedesignResultHolder]): it travels by name, read
 * back by [ModelCreator] kind 23.
 */
enum class EntryType : Parcelable {
    SUCCESS,
    FAILED,
    CANCELED;

    /** The result string its readers compare (PaymentCallbackHandler: "Success", "Failed", "Canceled"). */
    val code: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<EntryType> = ModelCreator(23) as Parcelable.Creator<EntryType>
    }
}
