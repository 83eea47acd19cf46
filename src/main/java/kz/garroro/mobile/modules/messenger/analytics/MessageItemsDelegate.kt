/*
 * Exposes list items plus a callback receiving a viewed message's id.
 */
package kz.garroro.mobile.modules.messenger.analytics

import kz.garroro.mobile.modules.messenger.views.model.ListItem

interface MessageItemsDelegate {
    val items: List<ListItem>
    fun onMessageViewed(msgId: String)
}
