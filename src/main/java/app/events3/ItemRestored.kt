/*
 * Screen event that carries the restored ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemRestored(val item: ListItem): ScreenEvent()
