/*
 * Carries an optional title, description and launch URL, each defaulting to null.
 */
package app.model.widgets

import kotlinx.serialization.Serializable

@Serializable(with = TransferReceiptExtDataSerializer::class)
data class TransferReceiptExtData(
  val title: String? = null,
  val description: String? = null,
  val launchUrl: String? = null
)
