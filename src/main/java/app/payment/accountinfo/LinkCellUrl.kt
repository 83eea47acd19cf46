/*
 * Serializable LinkCellData variant holding a url, a label, an analytics type and string-to-string
 * analytics data, all defaulting to null.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.LinkCellDataResponse.Url")
data class LinkCellUrl(
    val url: String? = null,
    val label: String? = null,
    val analyticsType: String? = null,
    val analyticsData: Map<String, String>? = null
): LinkCellData() {
    // String form uses the short nested type name "Url".
    override fun toString(): String =
        "Url(url=$url, label=$label, analyticsType=$analyticsType, analyticsData=$analyticsData)"
}
