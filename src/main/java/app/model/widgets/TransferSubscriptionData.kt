/*
 * Wraps a required TransferSubscriptionExtData payload as a WidgetData subtype.
 */
package app.model.widgets

import kotlinx.serialization.Serializable

@Serializable(with = TransferSubscriptionDataSerializer::class)
data class TransferSubscriptionData(
  val data: TransferSubscriptionExtData
) : WidgetData()
