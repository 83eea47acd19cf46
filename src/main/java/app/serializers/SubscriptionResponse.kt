/*
 * Carries a list of subscription items and an optional error, and converts them to domain data,
 * decoding each item's ext JSON by the item's type.
 */
package app.serializers

import app.categories.SubscriptionData
import app.categories.SubscriptionItemData
import app.categories.TransferType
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
    fun toDomain(): SubscriptionData = SubscriptionData(
        data = data.map { item ->
            SubscriptionItemData(
                id = item.id,
                category = item.category,
                title = item.title,
                description = item.description,
                iconUrl = item.iconUrl,
                type = when (item.type) {
                    // Both whens list the two types with no else, so they must be extended
                    // together when a type is added.
                    SubscriptionType.SIMPLE -> TransferType.LAUNCH
                    SubscriptionType.INVERTED -> TransferType.ACCOUNT
                },
                ext = when (item.type) {
                    SubscriptionType.SIMPLE -> item.ext?.let {
                        Json.decodeFromJsonElement(
                            SubscriptionInfoExt.Simple.serializer(),
                            it
                        )
                            .let { SubscriptionInfoExt.toDomain(it) }
                    }

                    SubscriptionType.INVERTED -> item.ext?.let {
                        Json.decodeFromJsonElement(
                            SubscriptionInfoExt.Inverted.serializer(),
                            it
                        )
                            .let { SubscriptionInfoExt.toDomain(it) }
                    }
                },
                lastTransferDate = item.lastTransferDate,
            )
        },
        error = error
    )

    companion object {
        // Slot 0 holds the list serializer for data; slot 1, for error, is null because the
        // serializer uses BaseErrorSerializer directly.
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(ListSerializer(SubscriptionItemSerializer), null)
    }
}
