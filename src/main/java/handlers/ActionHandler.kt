package handlers

import android.view.View
import app.chat.action.TagMessage
import app.flow.action.ActionBase
import app.message3.InfoAction

/**
 * Receiver of what the chat's message parts and attachment views report: a tap on a part (its
 * parcelable action), an attachment command, a link, a click while the list is in selection mode,
 * the position of a dragged/zoomed view. One interface under several names (`action.`,
 * `messageactions.`, `messagehandlers.`, `app.actions.ActionHandler` are aliases of it).
 *
 * The abstract members are the ones its implementer (app.comments.ReplyActionCallbacks) overrides;
 * the other names the callers use forward to them:
 * - a part's action (onAction/handle) goes to [onTypeChanged];
 * - an attachment command (dispatch/onAttachmentAction) goes to [onActionType];
 * - a link or target url (onLinkClick/perform(url)) goes to [onUrl];
 * - a click in selection mode (onSelectionClick/onSelectionModeClick/onItemClick()/perform()) goes to
 *   [onEvent];
 * - a position (updateOffset, a long press at onLongPress) goes to [onPosition];
 * - a long press on a child view (onChildSelected) goes to [onViewClick];
 * - opening an item by id (open) goes to [onIdChanged].
 */
interface ActionHandler {
    fun onViewClick(view: View)

    fun onEvent()

    fun onTypeChanged(type: ActionBase)

    fun onUrl(url: String)

    fun onActionType(type: ActionBase)

    fun onIdChanged(id: String)

    fun onPosition(width: Float, height: Float)

    /** A suggested tag the user picked under a message. */
    fun onTagMessage(tagMessage: TagMessage)

    fun onAction(action: ActionBase) = onTypeChanged(action)

    fun handle(action: ActionBase) = onTypeChanged(action)

    fun dispatch(command: ActionBase) = onActionType(command)

    fun onAttachmentAction(command: ActionBase) = onActionType(command)

    /** An info row's button (its InfoAction: icon and target url) opens its target url, as a link does. */
    fun onAction(action: InfoAction) = onUrl(action.targetUrl)

    fun onLinkClick(url: String) = onUrl(url)

    fun perform(url: String) = onUrl(url)

    fun perform() = onEvent()

    fun onSelectionClick() = onEvent()

    fun onSelectionModeClick() = onEvent()

    fun onItemClick() = onEvent()

    fun updateOffset(x: Float, y: Float) = onPosition(x, y)
    fun onLongPress(x: Float, y: Float) = onPosition(x, y)
    fun onChildSelected(view: View) = onViewClick(view)

    fun open(id: String) = onIdChanged(id)

    /** A tapped tag of a message (ActionClickListener kind 10) goes to [onTagMessage]. */
    fun handleTag(tagMessage: TagMessage) = onTagMessage(tagMessage)
}
