/*
 * Routes message-level user actions (taps, long presses, links, tag and type changes) from one
 * message row to the view model of the screen that hosts the row, and opens popup menus anchored
 * to that row. A public constructor fixes mode from the host fragment's type and stores the row's
 * stable id. Every handler then branches on mode, casts fragment to the matching type and looks
 * the row up by that id in the host adapter's current list. It then either sends an intent to that
 * screen's view model or commits a popup dialog into the host's child fragment manager. Only the
 * three constructor values persist between calls, so each call re-reads the live list and may find
 * nothing.
 */
package app.chat5

import android.view.View
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import app.ui.bridge.ViewHost
import androidx.core.os.bundleOf
// Chosen by meaning: the chat state that blocks the long-press menu is selection mode (ScreenshotState), where a tap selects.
import app.chat5.ScreenshotState as ChatMenuBlockedState
import app.chat.action.ResultSource as MessageItem
import app.chat.action.TagMessage
import app.messenger.popup.PopupMenuDialog as MessengerDynamicPopupMenuDialog
import errors.FragmentErrorReporter
// Chosen by handler, not name: onIdChanged opens a message by id; ChatViewModel's only String-id event, MessageRemoved, loads around that message, and ItemRefAction (UpdateItem below) scrolls MessagesViewModel to it.
import app.events3.MessageRemoved as IdSelected
import app.events3.ItemLinkOpened
import events.PendingMessage
import app.events3.TagMessageReceived
import app.events3.ItemTyped
import app.events3.ItemTypeChanged
import app.chat9.ReplyMessageArg
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import app.chat.action.ActionHandler
import app.flow.action.ActionBase
import app.chat.dialogs.ChatPinnedMessagesFragment as MessengerPinnedMessagesFragment
import app.comments.MessengerPopupMenuDialog
import app.chat9.SubhistoryFragment as ChatActionFragment
import app.chat9.MessengerMessagesFragment as MessagesFragment
import app.chat5.GroupChatFragment as ChatFragment
import app.dialog2.ItemAction
import app.dialog2.ItemTypeAction
import app.dialog2.ItemRefAction as UpdateItem
import threadstate.ThreadMenuBlockedState
import GA.ThreeDotsView

// mode tells which host fragment is served: 0 chat, 1 pinned messages, 2 messages, 3 chat actions
class MessengerMenuCallback private constructor(
    val mode: Int,
    val fragment: Fragment,
    val itemId: String,
) : ActionHandler {

    /**
     * Pinned-messages host, mode 1. Only onActionType and onTypeChanged act for it; every other
     * handler returns at once.
     */
    constructor(
        fragment: MessengerPinnedMessagesFragment,
        id: String,
    ) : this(1, fragment, id)

    /**
     * Chat-actions host, mode 3. It falls into each handler's else branch, which in onActionType,
     * onTagMessage and onUrl simply returns.
     */
    constructor(
        fragment: ChatActionFragment,
        id: String,
    ) : this(3, fragment, id)

    /**
     * Messages host, mode 2. Its handlers need the looked-up row to be a BlockItem (a MessageItem
     * in onIdChanged) and otherwise do nothing.
     */
    constructor(
        fragment: MessagesFragment,
        id: String,
    ) : this(2, fragment, id)

    /**
     * Chat host, mode 0. It is the only mode that onTagMessage and onUrl serve.
     */
    constructor(
        fragment: ChatFragment,
        id: String,
    ) : this(0, fragment, id)

    private fun onDragMoved(
        x: Float,
        y: Float,
    ) {
    }

    private fun onDragEnded() {
    }

    /**
     * Only the chat (0) and pinned (1) hosts forward the action. Both wrap the row and type in
     * ItemTyped, but each looks the row up in its own adapter; modes 2 and 3 ignore the call.
     */
    override fun onActionType(type: ActionBase) {
        when (mode) {
            0 -> {
                val viewModel = (fragment as ChatFragment).viewModel
                val item = findItemInList() ?: return
                viewModel.handleIntent(ItemTyped(item, type))
            }

            1 -> {
                val viewModel = (fragment as MessengerPinnedMessagesFragment).pinnedViewModel
                val item = findItemInCache() ?: return
                viewModel.handleIntent(ItemTyped(item, type))
            }

            else -> return
        }
    }

    /**
     * No row lookup is made here, so the tag message is forwarded as is, even when itemId no
     * longer matches any row.
     */
    override fun onTagMessage(tagMessage: TagMessage) {
        when (mode) {
            0 -> {
                (fragment as ChatFragment).viewModel.handleIntent(TagMessageReceived(tagMessage))
            }

            else -> return
        }
    }

    /**
     * Opens the dynamic popup menu anchored to the row's host view. Mode 0 needs the clicked view
     * itself to be a ViewHost and skips any menu-blocked check. Modes 2 and 3 first return while
     * their view model's eventFlowReader holds a ThreadMenuBlockedState, then accept either a
     * ViewHost or a ThreeDotsView nested inside one.
     */
    override fun onViewClick(view: View) {
        when (mode) {
            0 -> {
                val item = findItemInList() ?: return
                val chatFragment = fragment as ChatFragment
                // Checked before the dialog is built, so a view that is not a host leaves nothing
                // created or committed.
                val anchorView = (view as? ViewHost)?.view ?: return
                val dialog = MessengerDynamicPopupMenuDialog()
                // The chat screen passes the ContextMenuActionFetcher object as the action
                // fetcher, whereas modes 2 and 3 pass a ReplyMessageArg built from the row's
                // message.
                dialog.arguments = bundleOf(
                    "MessengerDynamicPopupMenuDialog#ARG_ACTION_FETCHER" to ContextMenuActionFetcher
                )
                dialog.captureAnchor(item, anchorView)
                val childFragmentManager = chatFragment.childFragmentManager
                val viewLifecycleOwner = chatFragment.viewLifecycleOwner
                runCatching {
                    // The transaction is committed only when the view lifecycle is at least
                    // RESUMED; in any earlier state the click is dropped without a report.
                    // Exceptions thrown by the commit are caught by runCatching and handed to the
                    // FragmentErrorReporter for the same child fragment manager, so they do not
                    // reach the click listener.
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            add(dialog, "MessengerDynamicPopupMenuDialog#TAG")
                            // The back-stack name equals the fragment tag, so pressing back pops
                            // this transaction and removes the dialog.
                            addToBackStack("MessengerDynamicPopupMenuDialog#TAG")
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }

            1 -> return

            2 -> {
                val messagesFragment = fragment as MessagesFragment
                if (messagesFragment.messagesViewModel.eventFlowReader.value is ThreadMenuBlockedState) {
                    return
                }
                // The row must be a BlockItem because its message feeds ReplyMessageArg. Any other
                // row type, or a row no longer in the list, ends the click.
                val item = findPagerItem() as? BlockItem ?: return
                messagesFragment.isScreenshotAllowed()
                val childFragmentManager = messagesFragment.childFragmentManager
                val viewLifecycleOwner = messagesFragment.viewLifecycleOwner
                runCatching {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            var hostInterface: ViewHost? = null
                            if (view is ViewHost) {
                                hostInterface = view
                            } else if (view is ThreeDotsView) {
                                // Walk up to the enclosing host of the three-dots view
                                var parent: ViewParent? = view.parent
                                // Climbs ViewParent links until one is a ViewHost. If the root is
                                // passed, parent becomes null and so does hostInterface. For
                                // example, a ThreeDotsView inside a plain layout inside a ViewHost
                                // stops after two steps.
                                while (parent != null && parent !is ViewHost) {
                                    parent = parent.parent
                                }
                                hostInterface = parent as? ViewHost
                            }
                            val anchorView = hostInterface?.view
                            // Without an anchor nothing is added, and the commit block runs as an
                            // empty transaction with no back-stack entry.
                            if (anchorView != null) {
                                val dialog = MessengerDynamicPopupMenuDialog()
                                dialog.arguments = bundleOf(
                                    "MessengerDynamicPopupMenuDialog#ARG_ACTION_FETCHER" to
                                        ReplyMessageArg(item.message)
                                )
                                dialog.captureAnchor(item, anchorView)
                                add(dialog, "MessengerDynamicPopupMenuDialog#TAG")
                                addToBackStack("MessengerDynamicPopupMenuDialog#TAG")
                            }
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }

            else -> {
                val actionFragment = fragment as ChatActionFragment
                if (actionFragment.viewModel.eventFlowReader.value is ThreadMenuBlockedState) {
                    return
                }
                // Follows the same flow as mode 2, but the row comes from the action fragment's
                // adapter and the block check reads that fragment's view model.
                val item = findActionItem() as? BlockItem ?: return
                val childFragmentManager = actionFragment.childFragmentManager
                val viewLifecycleOwner = actionFragment.viewLifecycleOwner
                runCatching {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            var hostInterface: ViewHost? = null
                            if (view is ViewHost) {
                                hostInterface = view
                            } else if (view is ThreeDotsView) {
                                // Walk up to the enclosing host of the three-dots view
                                var parent: ViewParent? = view.parent
                                while (parent != null && parent !is ViewHost) {
                                    parent = parent.parent
                                }
                                hostInterface = parent as? ViewHost
                            }
                            val anchorView = hostInterface?.view
                            if (anchorView != null) {
                                val dialog = MessengerDynamicPopupMenuDialog()
                                dialog.arguments = bundleOf(
                                    "MessengerDynamicPopupMenuDialog#ARG_ACTION_FETCHER" to
                                        ReplyMessageArg(item.message)
                                )
                                dialog.captureAnchor(item, anchorView)
                                add(dialog, "MessengerDynamicPopupMenuDialog#TAG")
                                addToBackStack("MessengerDynamicPopupMenuDialog#TAG")
                            }
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }
        }
    }

    /**
     * Only the chat host handles links. The row and the url go into one ItemLinkOpened intent, and
     * a missing row drops the url.
     */
    override fun onUrl(url: String) {
        when (mode) {
            0 -> {
                val viewModel = (fragment as ChatFragment).viewModel
                val item = findItemInList() ?: return
                viewModel.handleIntent(ItemLinkOpened(item, url))
            }

            else -> return
        }
    }

    /**
     * Opens the long-press popup, handing the received x and y to setItem. Each mode first returns
     * while its screen is menu-blocked: mode 0 tests the view model's state against
     * ChatMenuBlockedState, while modes 2 and 3 test eventFlowReader against
     * ThreadMenuBlockedState.
     */
    override fun onPosition(x: Float, y: Float) {
        when (mode) {
            0 -> {
                val chatFragment = fragment as ChatFragment
                if (chatFragment.viewModel.state.value is ChatMenuBlockedState) {
                    return
                }
                val item = findItemInList() ?: return
                val childFragmentManager = chatFragment.childFragmentManager
                val viewLifecycleOwner = chatFragment.viewLifecycleOwner
                runCatching {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            // Read inside the transaction block, so the flag reflects the fragment
                            // at commit time. It reaches the dialog as the
                            // ARG_IS_SCREENSHOT_ALLOWED argument.
                            val screenshotAllowed = chatFragment.isScreenshotAllowed()
                            val dialog = MessengerPopupMenuDialog()
                            dialog.arguments = bundleOf(
                                "MessengerPopupMenuDialog#ARG_IS_SCREENSHOT_ALLOWED" to screenshotAllowed
                            )
                            // Mode 0 sets no actionFetcher, while modes 2 and 3 assign a
                            // ReplyMessageArg after setItem.
                            dialog.setItem(item, x, y)
                            add(dialog, "MessengerPopupMenuDialog#TAG")
                            addToBackStack("MessengerPopupMenuDialog#TAG")
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }

            1 -> return

            2 -> {
                val messagesFragment = fragment as MessagesFragment
                if (messagesFragment.messagesViewModel.eventFlowReader.value is ThreadMenuBlockedState) {
                    return
                }
                val item = findPagerItem() as? BlockItem ?: return
                val childFragmentManager = messagesFragment.childFragmentManager
                val viewLifecycleOwner = messagesFragment.viewLifecycleOwner
                runCatching {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            val screenshotAllowed = messagesFragment.isScreenshotAllowed()
                            val dialog = MessengerPopupMenuDialog()
                            dialog.arguments = bundleOf(
                                "MessengerPopupMenuDialog#ARG_IS_SCREENSHOT_ALLOWED" to screenshotAllowed
                            )
                            dialog.setItem(item, x, y)
                            dialog.actionFetcher = ReplyMessageArg(item.message)
                            add(dialog, "MessengerPopupMenuDialog#TAG")
                            addToBackStack("MessengerPopupMenuDialog#TAG")
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }

            else -> {
                val actionFragment = fragment as ChatActionFragment
                if (actionFragment.viewModel.eventFlowReader.value is ThreadMenuBlockedState) {
                    return
                }
                val item = findActionItem() as? BlockItem ?: return
                // The dialog and its ReplyMessageArg receive the value returned by item.copy(),
                // not the row object taken from the adapter list.
                val itemCopy = item.copy()
                val childFragmentManager = actionFragment.childFragmentManager
                val viewLifecycleOwner = actionFragment.viewLifecycleOwner
                runCatching {
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        childFragmentManager.commit {
                            val screenshotAllowed = actionFragment.isScreenshotAllowed()
                            val dialog = MessengerPopupMenuDialog()
                            dialog.arguments = bundleOf(
                                "MessengerPopupMenuDialog#ARG_IS_SCREENSHOT_ALLOWED" to screenshotAllowed
                            )
                            dialog.setItem(itemCopy, x, y)
                            dialog.actionFetcher = ReplyMessageArg(itemCopy.message)
                            add(dialog, "MessengerPopupMenuDialog#TAG")
                            addToBackStack("MessengerPopupMenuDialog#TAG")
                        }
                    }
                }.exceptionOrNull()?.let { FragmentErrorReporter.from(childFragmentManager).report(it) }
            }
        }
    }

    /**
     * Sends the row itself as an intent: PendingMessage for the chat host and ItemAction for the
     * messages and chat-actions hosts. The latter two act only on BlockItem rows.
     */
    override fun onEvent() {
        when (mode) {
            0 -> {
                val viewModel = (fragment as ChatFragment).viewModel
                val item = findItemInList() ?: return
                viewModel.handleIntent(PendingMessage(item))
            }

            1 -> return

            2 -> {
                val item = findPagerItem() as? BlockItem ?: return
                (fragment as MessagesFragment).messagesViewModel.handleIntent(ItemAction(item))
            }

            else -> {
                val item = findActionItem() as? BlockItem ?: return
                (fragment as ChatActionFragment).viewModel.handleIntent(ItemAction(item))
            }
        }
    }

    /**
     * Mode 0 forwards the id argument directly, without any lookup. Modes 2 and 3 ignore the
     * argument and resolve their own row instead; it must be a MessageItem whose resolve() is
     * non-null, and the result is wrapped in UpdateItem.
     */
    override fun onIdChanged(id: String) {
        when (mode) {
            0 -> {
                (fragment as ChatFragment).viewModel.handleIntent(IdSelected(id))
            }

            1 -> return

            2 -> {
                val message = (findPagerItem() as? MessageItem)?.resolve() ?: return
                (fragment as MessagesFragment).messagesViewModel.handleIntent(UpdateItem(message))
            }

            else -> {
                val message = (findActionItem() as? MessageItem)?.resolve() ?: return
                (fragment as ChatActionFragment).viewModel.handleIntent(UpdateItem(message))
            }
        }
    }

    /**
     * This is the only handler that acts for all four modes. The chat and pinned hosts send
     * ItemTypeChanged with any ListItem, while the messages and chat-actions hosts send
     * ItemTypeAction and need a BlockItem.
     */
    override fun onTypeChanged(type: ActionBase) {
        when (mode) {
            0 -> {
                val viewModel = (fragment as ChatFragment).viewModel
                val item = findItemInList() ?: return
                viewModel.handleIntent(ItemTypeChanged(item, type))
            }

            1 -> {
                val viewModel = (fragment as MessengerPinnedMessagesFragment).pinnedViewModel
                val item = findItemInCache() ?: return
                viewModel.handleIntent(ItemTypeChanged(item, type))
            }

            2 -> {
                val item = findPagerItem() as? BlockItem ?: return
                (fragment as MessagesFragment).messagesViewModel.handleIntent(ItemTypeAction(item, type))
            }

            else -> {
                val item = findActionItem() as? BlockItem ?: return
                (fragment as ChatActionFragment).viewModel.handleIntent(ItemTypeAction(item, type))
            }
        }
    }

    /**
     * Each lookup casts fragment to one host type, so it must only be called when mode matches;
     * otherwise the cast throws ClassCastException. It scans the adapter's current list in order
     * and returns the first row whose stable id equals itemId. It returns null when no row
     * matches, for instance after the row was removed, and duplicates resolve to the earliest row.
     */
    fun findItemInList(): ListItem? {
        val currentList = (fragment as ChatFragment).getMessagesAdapter().currentList
        return currentList.firstOrNull { it.getStableId() == itemId }
    }

    /**
     * Pinned host (mode 1). It reads adapter.value on each call and matches itemId against that
     * adapter's current list.
     */
    fun findItemInCache(): ListItem? {
        val currentList = (fragment as MessengerPinnedMessagesFragment).adapter.value.currentList
        return currentList.firstOrNull { it.getStableId() == itemId }
    }

    /**
     * Messages host (mode 2), using the same id match against messagesAdapter.
     */
    fun findPagerItem(): ListItem? {
        val currentList = (fragment as MessagesFragment).messagesAdapter.currentList
        return currentList.firstOrNull { it.getStableId() == itemId }
    }

    /**
     * Chat-actions host (mode 3), using the same id match against its adapter.
     */
    fun findActionItem(): ListItem? {
        val currentList = (fragment as ChatActionFragment).adapter.currentList
        return currentList.firstOrNull { it.getStableId() == itemId }
    }
}
