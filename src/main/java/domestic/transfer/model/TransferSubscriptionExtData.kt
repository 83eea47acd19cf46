/*
 * Carries four optional strings for a subscription entry: fullName, subscriptionId,
 * savedDescription and unsavedDescription. Instances come from
 * TransferSubscriptionExtDataSerializer, which passes a presence mask, and every property missing
 * from the input ends up null. Equality compares all four properties, and the hash combines them
 * in the same order.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable
class TransferSubscriptionExtData {

    val fullName: String?
    val subscriptionId: String?
    val savedDescription: String?
    val unsavedDescription: String?

    companion object {}

    // seen0 holds one bit per property read from the input; missing ones become null
    constructor(
        seen0: Int,
        fullName: String?,
        subscriptionId: String?,
        savedDescription: String?,
        unsavedDescription: String?,
    ) {
        // Bits 1, 2, 4 and 8 follow the element order. For example, seen0 of 5 keeps fullName and
        // savedDescription and sets the other two to null, whatever values were passed.
        if (seen0 and 1 == 0) {
            this.fullName = null
        } else {
            this.fullName = fullName
        }
        if (seen0 and 2 == 0) {
            this.subscriptionId = null
        } else {
            this.subscriptionId = subscriptionId
        }
        if (seen0 and 4 == 0) {
            this.savedDescription = null
        } else {
            this.savedDescription = savedDescription
        }
        if (seen0 and 8 == 0) {
            this.unsavedDescription = null
        } else {
            this.unsavedDescription = unsavedDescription
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferSubscriptionExtData) return false

        if (fullName != other.fullName) return false
        if (subscriptionId != other.subscriptionId) return false
        if (savedDescription != other.savedDescription) return false
        if (unsavedDescription != other.unsavedDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property contributes 0, so an instance with all four properties null hashes to 0.
        var result = fullName?.hashCode() ?: 0
        result = 31 * result + (subscriptionId?.hashCode() ?: 0)
        result = 31 * result + (savedDescription?.hashCode() ?: 0)
        result = 31 * result + (unsavedDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferSubscriptionExtData(fullName=$fullName, subscriptionId=$subscriptionId, savedDescription=$savedDescription, unsavedDescription=$unsavedDescription)"
    }

}
