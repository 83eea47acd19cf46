/*
 * Screen event that carries the deleted ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemDeleted(val item: ListItem): ScreenEvent()
