/*
 * Serializable button styling where only label is required; url, icon, colours and integer corner,
 * border and margin sizes default to null when absent.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable
data class TransferButtonExtData(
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
