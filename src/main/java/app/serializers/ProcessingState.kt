package app.serializers

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A transfer's status in the history, under the server's names ("accepted" is a done transfer).
 * Screens choose icon, text and colour by the ordinal, so the order stays.
 */
@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.TransferStatus")
enum class ProcessingState(val serverValue: String) : Parcelable {
    @SerialName("processing")
    PROCESSING("processing"),

    @SerialName("accepted")
    PROCESSED("accepted"),

    @SerialName("error")
    FAILED("error"),

    @SerialName("refunded")
    REFUNDED("refunded"),

    @SerialName("cancelled")
    CANCELLED("cancelled"),

    @SerialName("refund_created")
    REFUND_CREATED("refund_created"),

    @SerialName("refused")
    REFUSED("refused"),

    @SerialName("overlimit_cancelled")
    OVERLIMIT_CANCELLED("overlimit_cancelled");

    override fun describeContents() = 0

    /** Stored by name (not ordinal), so reordering entries keeps older parcels readable. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /**
         * Made on first use and then shared.
         */
        @JvmField
        val lazySerializer: Lazy<KSerializer<ProcessingState>> =
            lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }

        /**
         * The state whose server name is value; null for null or an unknown name.
         */
        fun fromValue(value: String?): ProcessingState? = entries.find { it.serverValue == value }

        /** Reads the state back by its name, as [writeToParcel] stores it. */
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessingState> = object : Parcelable.Creator<ProcessingState> {
            override fun createFromParcel(parcel: Parcel): ProcessingState = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ProcessingState?> = arrayOfNulls(size)
        }
    }
}
