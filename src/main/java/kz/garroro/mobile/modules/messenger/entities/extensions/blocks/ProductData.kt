/*
 * Holds a product's identifiers, links, optional price and payment, and its badge list.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import java.math.BigDecimal

class ProductData(
    val id: String,
    val title: String,
    val imageUrl: String,
    val targetUrl: String?,
    val price: BigDecimal?,
    val payment: ProductPaymentData?,
    val badges: List<String> = emptyList(),
){
    /**
     * An empty badges list gives null for both; entries past the second are ignored.
     */
    val badge1Url: String? = badges.firstOrNull()
    val badge2Url: String? = badges.getOrNull(1)
}
