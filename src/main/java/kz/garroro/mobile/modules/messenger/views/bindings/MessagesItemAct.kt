/*
 * Callbacks for a message row: click and long-click, URL, banner and button clicks that carry the
 * URL, and viewed and clicked events that also pass ProductAnalyticsData. Only onItemClicked
 * accepts a null URL.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.Message

interface MessagesItemAct {

    fun onBindingClick(message: Message)

    fun onBindingLongClick(message: Message): Boolean

    fun onUrlClicked(message: Message, url: String)

    fun onBannerClick(message: Message, url: String)

    fun onButtonClick(message: Message, url: String)

    fun onItemViewed(message: Message, analyticsData: ProductAnalyticsData)

    fun onItemClicked(message: Message, url: String?, analyticsData: ProductAnalyticsData)
}
