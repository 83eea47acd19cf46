/*
 * Screen event that carries the edited ListItem in a read-only item property.
 */
package app.events3

import app.messenger.item.ListItem

class ItemEdited(val item: ListItem): ScreenEvent()
