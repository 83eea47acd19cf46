/*
 * Screen event that carries the seen ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemSeen(val item: ListItem): ScreenEvent()
