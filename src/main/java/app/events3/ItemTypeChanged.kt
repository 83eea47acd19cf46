/*
 * Screen event pairing a ListItem with the ActionBase given as its new type.
 */
package app.events3

import app.flow.action.ActionBase
import app.messenger.item.ListItem

class ItemTypeChanged(val item: ListItem, val type: ActionBase): ScreenEvent()
