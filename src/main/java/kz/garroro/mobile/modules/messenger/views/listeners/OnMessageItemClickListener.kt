/*
 * Callback for a URL tapped inside a message item, with its product analytics.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData

interface OnMessageItemClickListener {
    fun onItemUrlClick(url: String, analyticsData: ProductAnalyticsData)
}
