/*
 * Screen event that carries the updated ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemUpdated(val item: ListItem): ScreenEvent()
