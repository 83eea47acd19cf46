/*
 * Screen event pairing a ListItem with an ActionBase passed as its type.
 */
package app.events3

import app.flow.action.ActionBase
import app.messenger.item.ListItem

class ItemTyped(val item: ListItem, val type: ActionBase): ScreenEvent()
