/*
 * Holds the id and name of a rename request. Both are required, and the mask constructor used by
 * RenameSubscriptionRequestSerializer enforces this.
 */
package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = RenameSubscriptionRequestSerializer::class)
class RenameSubscriptionRequest {

    val id: String
    val name: String

    constructor(id: String, name: String) {
        this.id = id
        this.name = name
    }

    // Used by the serializer: bits of seenFlags mark the fields that were decoded.
    @OptIn(InternalSerializationApi::class)
    constructor(seenFlags: Int, id: String?, name: String?) {
        // Both bits must be set. A mask of 0b01 means name was never decoded, so the missing-field
        // error is raised before the !! below is reached.
        if ((seenFlags and 0b11) != 0b11) {
            throwMissingFieldException(seenFlags, 0b11, RenameSubscriptionRequestSerializer.descriptor);
        }

        this.id = id!!
        this.name = name!!
    }

}
