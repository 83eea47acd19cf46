package app.dialog2

import app.chat8.SubhistoryArgs
import app.messenger.item.BlockItem
import app.sheet.IconContent

/*
 * Intents of the messages screens for MessagesViewModel (SubhistoryFragment, MessengerMessagesFragment).
 */

/**
 * The messages to show, handed over whole (MessagesViewModel: stored as the screen's items, then the
 * messages state is rebuilt; SetMessagesLambda).
 */
class ItemListIntent(items: ArrayList<*>) : IconContent() {
    @Suppress("UNCHECKED_CAST")
    val items: ArrayList<BlockItem> = items as ArrayList<BlockItem>
}

/**
 * The subhistory's load intent: its messages come with the screen's arguments, and the view model
 * takes them as it takes any handed-over list ([ItemListIntent]).
 */
typealias LoadMessagesIntent = ItemListIntent

/**
 * A tap on the subhistory's pinned status (MessagesViewModel: opens its target url and refreshes;
 * FetchSessionJob).
 */
class SubhistoryIntent(val args: SubhistoryArgs) : IconContent()

/** The message menu's options C, D, G and H (app.messenger.popup.ConnectionItemC..H) on a message row. */
class ShowConnectionCIntent(val item: BlockItem) : IconContent()

class ShowConnectionDIntent(val item: BlockItem) : IconContent()

class ShowConnectionGIntent(val item: BlockItem) : IconContent()

class ShowConnectionHIntent(val item: BlockItem) : IconContent()

/** The same four under the names MessengerMessagesFragment sends them by. */
typealias ConnectionItemCSelected = ShowConnectionCIntent

typealias ConnectionItemDSelected = ShowConnectionDIntent

typealias ConnectionItemGSelected = ShowConnectionGIntent

typealias ConnectionItemHSelected = ShowConnectionHIntent
