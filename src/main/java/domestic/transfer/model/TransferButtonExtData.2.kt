/*
 * Serializable button settings: a required label plus optional link, icon, colours, corner radius,
 * border width and margins, each null when absent from input.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable
internal data class TransferButtonExtData(
    val label: String,
    val url: String? = null,
    val iconUrl: String? = null,
    val bgColor: String? = null,
    val textColor: String? = null,
    val cornerRadius: Int? = null,
    val borderWidth: Int? = null,
    val marginTop: Int? = null,
    val marginBottom: Int? = null,
    val marginHorizontal: Int? = null,
)
