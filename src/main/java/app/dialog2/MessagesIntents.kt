package app.dialog2

import app.barcode.result.CertificateReply
import app.chat.action.MessageRatingInfo
import app.chat.action.ParcelableState
import app.chat8.SubhistoryArgs
import app.flow.action.ActionBase
import app.message3.Message2
import app.messenger.item.BlockItem
import app.model.PartReply
import app.sheet.IconContent
import markers.CoroutineSuspendedMarker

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

/*
 * The view model's other intents (MessagesViewModel.handleIntent), each holding what the job it
 * starts takes, typed by that job's constructor.
 */

/** The group the screen shows was chosen again (restarts the scroll job when it is the current one). */
class GroupSelectedIntent(val groupId: String) : IconContent()

/** A text to send to the group (SendMessageLambda). */
class SendMessageIntent(val groupId: String, val messageId: String, val text: String) : IconContent()

/** A certificate reply to a message (UploadItemJob). */
class CertificateSubmitIntent(val item: Message2, val options: CertificateReply) : IconContent()

/** A comment reply's result (RefreshAccountJob). */
class ParcelableStateIntent(val state: ParcelableState) : IconContent()

/** Scroll to a message (ResolveItemJob). */
class ItemRefAction(val message: Message2) : IconContent()

/** A message rating to save (SaveItemJob: the suspension marker, then the rating). */
class GroupRecordSubmitEvent(val record: CoroutineSuspendedMarker?, val item: MessageRatingInfo) : IconContent()

/** A message row to process (ProcessMessageLambda). */
class ItemRecordSubmitEvent(val item: BlockItem) : IconContent()

/** Copy a message row (MessageCopier). */
class ItemSelectIntent(val item: BlockItem) : IconContent()

/** A reply part sent from a message row (SubmitItemJob). */
class ItemShareIntent(val item: BlockItem, val extra: PartReply) : IconContent()

/** Export a message row's parts (ExportItemsJob). */
class ItemOpenIntent(val item: BlockItem) : IconContent()

/** Put a changed message row back in the list (RefreshItemJob). */
class ItemRefreshIntent(val item: BlockItem) : IconContent()

/** Mark a message row synced (MarkItemsSyncedJob). */
class ItemSubscribeIntent(val item: BlockItem) : IconContent()

/** The same job as [ItemSubscribeIntent], as the menu callback (MessengerMenuCallback) sends it. */
class ItemAction(val item: BlockItem) : IconContent()

/** An action chosen on a message row (dispatchEvent). */
class ItemTypeAction(val item: BlockItem, val action: ActionBase) : IconContent()
