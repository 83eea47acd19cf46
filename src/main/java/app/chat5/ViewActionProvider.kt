/*
 * Serves as a no-argument function whose caseId picks one action for GroupChatFragment. It may
 * build an alert button, route, dialog holder or list adapter, log a notification event, send an
 * intent or press back. Any caseId outside 0 to 7 sends the about intent.
 */
package app.chat5

import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.events3.ShowAboutEvent
import app.events3.ShowHelpEvent
import app.events3.ShowSettingsEvent
import app.chat.list.MessageListAdapter
import app.chat.action.ActionHandler
import notification.NotificationEvent
import app.comments.ProgressDialogHolder as ContextResources

class ViewActionProvider(
        private val fragment: GroupChatFragment,
        private val caseId: Int) : Function0<Any>
{
    override fun invoke(): Any
    {
        return when (this.caseId)
        {
            0 -> AlertButton(fragment.getString(2131952447), AlertOptionStyle.ONE)
            1 -> GroupChatFragmentDirections.ChatListRoute(fragment)
            2 -> ContextResources(fragment.requireContext())
            // The adapter gets a case-2 ViewEventHandler, which turns a String into a
            // MessengerMenuCallback.
            3 -> MessageListAdapter(ViewEventHandler(fragment, 2) as (String) -> ActionHandler, fragment.getGroupSettings())
            // Always logs false, while the event handler's case 4 logs whether its input is
            // Granted.
            4 -> fragment.userInfoProvider.value.logRecordCreated(NotificationEvent(false))
            5 -> fragment.viewModel.handleIntent(ShowSettingsEvent)
            6 -> fragment.viewModel.handleIntent(ShowHelpEvent)
            7 -> fragment.requireActivity().onBackPressed()
            else -> fragment.viewModel.handleIntent(ShowAboutEvent)
        }
    }
}
