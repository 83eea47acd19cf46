/*
 * Serializable subscription details: a full name, a subscription id, and separate saved and
 * unsaved description texts. Each is a nullable string defaulting to null, so an absent JSON key
 * decodes to null; every key matches its property name.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized under its original fully qualified class name.
@Serializable
@SerialName(value = "kz.garroro.mobile.international_transfers.legacy_transfers.data.models.TransferSubscriptionExtDataInternationalTransfers")
public data class TransferSubscriptionExtDataInternationalTransfers(
    @SerialName(value = "fullName")
    public val fullName: String? = null,
    @SerialName(value = "subscriptionId")
    public val subscriptionId: String? = null,
    @SerialName(value = "savedDescription")
    public val savedDescription: String? = null,
    @SerialName(value = "unsavedDescription")
    public val unsavedDescription: String? = null,
) {
    public companion object
}
