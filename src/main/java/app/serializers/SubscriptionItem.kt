/*
 * Describes one subscription entry, with a required id, category, title, iconUrl and type, and an
 * optional description, raw JSON ext and lastTransferDate. SubscriptionItemSerializer decodes into
 * the mask constructor, which rejects a missing required field and nulls any optional field that
 * is not present.
 */
package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonElement

@Serializable(with = SubscriptionItemSerializer::class)
data class SubscriptionItem(
    val id: String,
    val category: String,
    val title: String,
    val description: String?,
    val iconUrl: String,
    val type: SubscriptionType,
    val ext: JsonElement?,
    val lastTransferDate: String?,
) {
    // Used by the serializer: bits of seenMask mark the fields that were decoded;
    // the required-field check runs before any field is read.
    @OptIn(InternalSerializationApi::class)
    constructor(
        seenMask: Int,
        id: String?,
        category: String?,
        title: String?,
        description: String?,
        iconUrl: String?,
        type: SubscriptionType?,
        ext: JsonElement?,
        lastTransferDate: String?,
    ) : this(
        id = kotlin.run {
            // 0b110111 covers bits 0, 1, 2, 4 and 5 (id, category, title, iconUrl, type), while
            // bits 3, 6 and 7 are the optional fields. A mask of 0b110011 lacks title and throws
            // here.
            if ((seenMask and 0b110111) != 0b110111) {
                throwMissingFieldException(seenMask, 0b110111, SubscriptionItemSerializer.descriptor);
            }
            id!!
        },
        category = category!!,
        title = title!!,
        description = (seenMask and 0x8).let { if (it == 0) null else description },
        iconUrl = iconUrl!!,
        type = type!!,
        ext = (seenMask and 0x40).let { if (it == 0) null else ext },
        lastTransferDate = (seenMask and 0x80).let { if (it == 0) null else lastTransferDate },
    )

    companion object {
        // Element serializers that cannot be shared statically; only "type" needs one.
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, null, null, SubscriptionType.serializer(), null, null)
    }
}
