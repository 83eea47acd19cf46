/*
 * Callback fired when a message item is seen, passing its product analytics.
 */
package kz.garroro.mobile.modules.messenger.views.listeners

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData

interface OnMessageItemViewedListener {
    fun onItemViewed(analyticsData: ProductAnalyticsData)
}
