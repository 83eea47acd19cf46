/*
 * Screen event pairing a ListItem with the url string opened from it.
 */
package app.events3

import app.messenger.item.ListItem

class ItemLinkOpened(val item: ListItem, val url: String): ScreenEvent()
