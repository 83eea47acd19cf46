package GA

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.LinkifyTextView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.MessengerAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageWidget

/**
 * The view binding of a plain message row ([MessageItemView] of view type 1, which builds it with
 * kind 16 after inflating its layout into itself): the item view as root, the sender's name, the
 * attachment, the sender's avatar, the message text and time, the message's wrapper and the
 * quoted original.
 */
class PlainMessageBinding(
    private val rootView: MessageItemView,
    @JvmField val agentName: TextView,
    @JvmField val attachment: MessengerAttachmentWidget,
    @JvmField val messageAgentImage: IconView,
    @JvmField val messageAgentText: LinkifyTextView,
    @JvmField val messageTime: TextView,
    @JvmField val messageWrapper: LinearLayout,
    @JvmField val originalMessage: OriginMessageWidget,
    @JvmField val variant: Int
) : ViewBinding {

    override fun getRoot(): MessageItemView = rootView
}
