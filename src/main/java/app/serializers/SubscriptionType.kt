package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a saved transfer subscription runs: simple (from the own account) or inverted (the other
 * side pays). The serial names are the server's.
 */
@Serializable
@SerialName("kz.garroro.obnolio.data.dtos.SubscriptionTransferType")
enum class SubscriptionType {
    @SerialName("simple")
    SIMPLE,

    @SerialName("inverted")
    INVERTED;

    companion object {
        /**
         * Made on first use and then shared.
         */
        @JvmField
        val lazySerializer: Lazy<KSerializer<SubscriptionType>> =
            lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
