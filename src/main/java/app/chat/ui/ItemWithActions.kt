package app.chat.ui

import app.chat.action.ActionHandler
import app.messenger.item.ListItem

/**
 * Pairs a list item with the handler its composable content receives.
 */
class ItemWithActions(val item: ListItem, val actions: ActionHandler)
