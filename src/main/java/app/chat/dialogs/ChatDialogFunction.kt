/*
 * Builds values for the pinned-messages fragment on demand, choosing by the kind fixed at
 * construction: kinds 0 and 1 each return a new helper object built from the fragment, and any
 * other kind dismisses the fragment.
 */
package app.chat.dialogs

import android.content.Context
import permissions.CallbackHandler as FragmentCallback
import app.chat.action.ActionHandler
import app.navigation3.PromoBannerFeature as DialogConfig
import app.chat.list.MessageListAdapter as PinnedMessagesHandler
import app.di7.ContextProvider

class ChatDialogFunction(
    private val fragment: ChatPinnedMessagesFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context: Context = fragment.requireContext()
                return ContextProvider(context, 1)
            }
            1 -> {
                val callback = FragmentCallback(fragment, 16)
                val value = fragment.chatViewModelLazy.value as DialogConfig
                return PinnedMessagesHandler(callback as (String) -> ActionHandler, value)
            }
            else -> {
                // Dismissal is the fallback for every unlisted kind, and Unit is returned so the
                // function still yields Any.
                fragment.dismiss()
                return Unit
            }
        }
    }
}
