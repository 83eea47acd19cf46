/*
 * Screen event that carries the dismissed ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemDismissed(val item: ListItem): ScreenEvent()
