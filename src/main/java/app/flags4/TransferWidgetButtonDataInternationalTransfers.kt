/*
 * Wraps button content, read from the JSON key "ext", as an ExtraDataBase widget with serial name
 * button.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("button")
internal data class TransferWidgetButtonDataInternationalTransfers(
    @SerialName("ext")
    val data: TransferButtonExtDataInternationalTransfers
) : ExtraDataBase()
