package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A transfer's status in the history, under the server's names ("accepted" is a done transfer).
 * Screens choose icon, text and colour by the ordinal, so the order stays.
 */
@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.TransferStatus")
enum class ProcessingState(val serverValue: String) {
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
    }
}
