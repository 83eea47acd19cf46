package app.serializers

import app.categories.SubscriptionData
import app.categories.SubscriptionItemData
import app.categories.SubscriptionTypeData
import base.error.BaseError
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Serializable(with = SubscriptionResponseSerializer::class)
data class SubscriptionResponse(
    val data: List<SubscriptionItem> = emptyList(),
    val error: BaseError? = null
) {
    /**
     * Each item's ext payload is decoded with a serializer chosen by its type; a null ext gives
     * null info, and malformed ext throws from Json.
     */
    fun toDomain(): SubscriptionData = SubscriptionData(
        data = data.map { item ->
            SubscriptionItemData(
                id = item.id,
                category = item.category,
                title = item.title,
                description = item.description,
                iconUrl = item.iconUrl,
                type = when (item.type) {
                    SubscriptionType.SIMPLE -> SubscriptionTypeData.SIMPLE
                    SubscriptionType.INVERTED -> SubscriptionTypeData.INVERTED
                },
                info = when (item.type) {
                    SubscriptionType.SIMPLE -> item.ext?.let {
                        Json.decodeFromJsonElement(
                            SimplePayload.serializer(),
                            it
                        )
                            .toDomain()
                    }

                    SubscriptionType.INVERTED -> item.ext?.let {
                        Json.decodeFromJsonElement(
                            ContentPayload.serializer(),
                            it
                        )
                            .toDomain()
                    }
                },
                lastTransferDate = item.lastTransferDate,
            )
        },
        error = error
    )

    companion object {
        // Slot 0 serves the "data" list; slot 1 is null because "error" uses BaseErrorSerializer
        // directly.
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(ListSerializer(SubscriptionItemSerializer), null)
    }
}
