/*
 * Describes a button's label, link, icon and styling, decoded with kotlinx.serialization under a
 * fixed serial name.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only label is required; every other field falls back to null when the input leaves it out.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.legacy_transfers.data.models.TransferButtonExtDataInternationalTransfers")
internal data class TransferButtonExtDataInternationalTransfers(
    val label: String,
    val url: String? = null,
    val iconUrl: String? = null,
    val bgColor: String? = null,
    val textColor: String? = null,
    val cornerRadius: Int? = null,
    val borderWidth: Int? = null,
    val marginTop: Int? = null,
    val marginBottom: Int? = null,
    val marginHorizontal: Int? = null
)
