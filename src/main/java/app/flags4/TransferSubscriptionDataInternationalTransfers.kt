/*
 * ExtraDataBase subtype named "subscription" whose required "ext" key holds the subscription
 * details; decoding fails without it.
 */
package app.flags4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "subscription")
public data class TransferSubscriptionDataInternationalTransfers(
    @SerialName(value = "ext")
    public val data: TransferSubscriptionExtDataInternationalTransfers,
) : ExtraDataBase() {
    public companion object
}
