/*
 * Screen event that carries the starred ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemStarred(val item: ListItem): ScreenEvent()
