package presencebinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.R

/**
 * The binding of the chat's agent presence row (`presence_status_item`): the agent's avatar and the
 * presence mark drawn on it. User: app.chat.ui.AgentAvatarDelegate.
 */
class PresenceStatusItemBinding private constructor(private val rootLayout: FrameLayout) : ViewBinding {
    val messageAgentImage: ImageView = rootLayout.findViewById(R.id.messageAgentImage)
    val presenceStatus: ImageView = rootLayout.findViewById(R.id.presenceStatus)

    override fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PresenceStatusItemBinding =
            PresenceStatusItemBinding(inflater.inflate(R.layout.presence_status_item, parent, attachToParent) as FrameLayout)
    }
}
