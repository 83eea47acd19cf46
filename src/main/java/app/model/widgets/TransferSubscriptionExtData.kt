/*
 * Holds a full name, a subscription id, and saved and unsaved descriptions, all nullable strings
 * defaulting to null.
 */
package app.model.widgets

import kotlinx.serialization.Serializable

@Serializable(with = TransferSubscriptionExtDataSerializer::class)
data class TransferSubscriptionExtData(
  val fullName: String? = null,
  val subscriptionId: String? = null,
  val savedDescription: String? = null,
  val unsavedDescription: String? = null
)
