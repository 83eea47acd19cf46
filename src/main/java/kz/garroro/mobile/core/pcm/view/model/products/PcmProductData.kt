/*
 * Describes one product as parsed from JSON. Id, title and the two URLs use required getters,
 * while price, payment, months and badges use optional getters and may be null.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSObject

class PcmProductData(
    val id: String,
    val title: String,
    val actionUrl: String,
    val imageUrl: String,
    val price: BigDecimal?,
    val payment: BigDecimal?,
    val months: String?,
    val badges: List<String>? = null,
) {
    companion object {
        /**
         * Keys are read by name, so their order here does not matter. Badges stays null when the
         * array is absent, and the carousel conversion later turns that null into an empty list.
         */
        val READER: (JSObject) -> PcmProductData = {
            PcmProductData(
                id = it.getString("id"),
                title = it.getString("title"),
                imageUrl = it.getString("imageUrl"),
                actionUrl = it.getString("actionUrl"),
                price = it.getBigDecimalOpt("price"),
                payment = it.getBigDecimalOpt("payment"),
                months = it.getStringOpt("months"),
                badges = it.getStringArrayOpt("badges"),
            )
        }
    }
}
