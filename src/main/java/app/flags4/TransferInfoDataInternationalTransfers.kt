/*
 * Wraps transfer-info content, read from the JSON key "ext", as an ExtraDataBase widget with
 * serial name transferInfo.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("transferInfo")
internal data class TransferInfoDataInternationalTransfers(
    @SerialName("ext")
    val data: TransferInfoExtDataInternationalTransfers
) : ExtraDataBase()
