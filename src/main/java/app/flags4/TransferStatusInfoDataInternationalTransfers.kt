/*
 * ExtraDataBase subtype serialized under the name "transferStatus"; its required "ext" key holds
 * the transfer status details.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "transferStatus")
public data class TransferStatusInfoDataInternationalTransfers(
    @SerialName(value = "ext")
    public val data: TransferStatusInfoExtDataInternationalTransfers,
) : ExtraDataBase() {
    public companion object
}
