/*
 * Product SKU with its list size (default 1) and optional position in that list.
 */
package kz.garroro.mobile.modules.messenger.analytics.model

class ProductAnalyticsData(
    val productSKU: String,
    val listSize: Int = 1,
    val productPosition: Int? = null
)
