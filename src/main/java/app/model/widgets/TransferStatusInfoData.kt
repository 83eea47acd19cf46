/*
 * Wraps a required TransferStatusInfoExtData payload as a WidgetData subtype.
 */
package app.model.widgets

import kotlinx.serialization.Serializable

@Serializable(with = TransferStatusInfoDataSerializer::class)
data class TransferStatusInfoData(
  val data: TransferStatusInfoExtData
) : WidgetData()
