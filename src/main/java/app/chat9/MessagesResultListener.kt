package app.chat9

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.barcode.result.CertificateReply
import app.callbacks.SendReply
import app.chat.action.ParcelableState
import app.dialog2.CertificateSubmitIntent
import app.dialog2.ParcelableStateIntent
import app.messenger.item.BlockItem
import app.messenger.popup.MenuResult

/**
 * The messages screen's fragment results ([kind] picks which, as MessengerMessagesFragment registers
 * them): 0 the dynamic popup menu's and 1 the popup menu's choice, routed with the row it was chosen
 * on (as the sub-history screen does); 2 the certificate reply, sent as the view model's certificate
 * intent; any other the comment reply's state, handed to the view model (as the chat screen's
 * ChatResultListener does). An absent value is ignored.
 */
class MessagesResultListener(
    private val fragment: MessengerMessagesFragment,
    private val kind: Int,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> onMenuResult(result, "MessengerDynamicPopupMenuDialog#RESULT")
            1 -> onMenuResult(result, "MessengerPopupMenuDialog#RESULT")
            2 -> {
                // CertificateReplyFragment posts its SendReply under its result key.
                val reply = result.getParcelable<SendReply>("kz.garroro.mobile.messenger.messages.CertificateReplyFragment#resultKey") ?: return
                fragment.messagesViewModel.handleIntent(
                    CertificateSubmitIntent(reply.message, CertificateReply(reply.suggestId, reply.text, reply.message.id))
                )
            }
            else -> {
                val state = result.getParcelable<ParcelableState>("MessengerCommentReplyDialog#RESULT") ?: return
                fragment.messagesViewModel.handleIntent(ParcelableStateIntent(state))
            }
        }
    }

    private fun onMenuResult(result: Bundle, key: String) {
        val event = result.getParcelable<MenuResult>(key) ?: return
        val item = event.item as? BlockItem ?: return
        fragment.handleEvent(event, item)
    }
}
