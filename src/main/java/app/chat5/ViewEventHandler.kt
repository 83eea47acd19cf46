/*
 * Serves as a one-argument callback whose caseId picks how the input is handled for
 * GroupChatFragment. Most cases pass a ScreenEvent, or an event built from the input, to the view
 * model. Case 2 returns a MessengerMenuCallback, and the others return Unit. Apart from the type
 * checks in cases 0 and 1, inputs are cast without a check, so an input of the wrong type throws.
 */
package app.chat5

import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.chat.status.SocketReconnected
import app.events3.ItemEdited
import app.events3.ScreenEvent
import app.events3.ShowErrorEvent
import app.events3.ShowPreviewEvent
import app.fragment3.ExecuteScope
import app.messenger.item.ListItem
import notification.NotificationEvent
import app.result5.Granted
import picture.PictureDisplayProxy
import app.ui.dialog.ViewUtils

class ViewEventHandler(private val fragment: GroupChatFragment,
                       private val caseId: Int) : Function1<Any?, Any>
{
    override fun invoke(input: Any?): Any
    {
        when (caseId)
        {
            0 -> if (input is SocketReconnected) fragment.viewModel.handleIntent(ShowPreviewEvent)
            1 ->
            {
                if (input is ButtonAction)
                {
                    if (input.button.type == AlertOptionStyle.ONE)
                        fragment.viewModel.handleIntent(ShowErrorEvent)
                }
                // The alert is dismissed for any input, whether or not it was a ButtonAction.
                ViewUtils.dismissAlert(fragment)
            }
            2 -> return MessengerMenuCallback(fragment, input as String)
            3 -> fragment.viewModel.handleIntent(input as ScreenEvent)
            4 -> fragment.userInfoProvider.value.logRecordCreated(NotificationEvent(input is Granted))
            5 -> fragment.viewModel.handleIntent(input as ScreenEvent)
            6 -> fragment.viewModel.handleIntent(input as ScreenEvent)
            7 -> fragment.viewModel.handleIntent(ItemEdited(input as ListItem))
            else -> {
                (input as ExecuteScope).setActive(false)
                // Any other caseId marks the scope inactive before it records a permanent failure
                // with this fragment and the value 6.
                PictureDisplayProxy.recordPermanentFailure(input, this.fragment, null, 6)
            }
        }
        return Unit
    }
}
