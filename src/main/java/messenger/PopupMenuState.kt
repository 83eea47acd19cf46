package messenger

import app.messenger.item.ListItem

/**
 * What the messenger's popup menu is open on: the message row its results carry
 * (LambdaAction kind 5 hands [message] to each popupmenu result).
 */
class PopupMenuState(val message: ListItem)
