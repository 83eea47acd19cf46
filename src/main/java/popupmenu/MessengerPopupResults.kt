package popupmenu

import app.messenger.item.ListItem
import app.messenger.popup.ConnectionPair
import app.messenger.popup.MenuResult
import kotlinx.parcelize.Parcelize

/*
 * The results the messenger's popup menu posts under "MessengerPopupMenuDialog#RESULT"
 * (LambdaAction kind 5), one per PopupMenuItem, each with the message row the menu was opened on.
 * The chat screens read that key as app.messenger.popup.MenuResult and take its `item`, so each
 * result is one.
 */

/** Reply to a transfer: the "transfer_reply" action's url. */
@Parcelize
data class ReplyResult(override val item: ListItem, val url: String) : MenuResult

@Parcelize
data class ReportResult(override val item: ListItem) : MenuResult

/**
 * Block the sender: the row and the alert the "block_user" action carries, the same pair the
 * screens show as a ConnectionPair (its alert with the buttons and analytics).
 */
typealias BlockUserResult = ConnectionPair

@Parcelize
data class ForwardResult(override val item: ListItem) : MenuResult

@Parcelize
data class DeleteReceiverResult(override val item: ListItem) : MenuResult

@Parcelize
data class DeleteAllResult(override val item: ListItem) : MenuResult

@Parcelize
data class ClearHistoryResult(override val item: ListItem) : MenuResult
