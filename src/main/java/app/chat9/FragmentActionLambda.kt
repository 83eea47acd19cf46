/*
 * Runs one of four fragment actions picked by a numeric id: create a progress dialog holder, send
 * one of two dialog intents to the view model, or press back.
 */
package app.chat9

import app.comments.ProgressDialogHolder
import app.dialog2.PrimaryDialog
import app.dialog2.SecondaryDialog

class FragmentActionLambda(
    private val fragment: MessengerMessagesFragment,
    private val actionId: Int
) : () -> Any {
    override fun invoke(): Any {
        // Any id outside 0 to 2 falls through to back navigation.
        return when (actionId) {
            // requireContext throws if the fragment is not attached.
            0 -> ProgressDialogHolder(fragment.requireContext())
            1 -> fragment.messagesViewModel.handleIntent(PrimaryDialog.INSTANCE)
            2 -> fragment.messagesViewModel.handleIntent(SecondaryDialog.INSTANCE)
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
