package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DeleteSubscriptionRequestSerializer::class)
class DeleteSubscriptionRequest {
    val id: String

    constructor(id: String) {
        this.id = id
    }

    // Used by the serializer: bits of seenFlags mark the fields that were decoded.
    @OptIn(InternalSerializationApi::class)
    constructor(seenFlags: Int, id: String?) {
        // Bit 0 stands for "id"; missing it throws MissingFieldException naming the field through
        // the descriptor.
        if ((seenFlags and 1) != 1)
            throwMissingFieldException(seenFlags, 0x1, DeleteSubscriptionRequestSerializer.descriptor)
        // Safe to assert here because bit 0 is only set right after id was assigned a non-null
        // string.
        this.id = id!!
    }
}
