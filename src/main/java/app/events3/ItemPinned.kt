/*
 * Screen event that carries the pinned ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemPinned(val item: ListItem): ScreenEvent()
