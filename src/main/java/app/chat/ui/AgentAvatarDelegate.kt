/*
 * Renders a presence-status row as a classic Android view: an avatar bound from the sender's URL
 * and fallback name, plus a presence indicator image loaded with Glide. The Compose bindItem draws
 * nothing and the row is not actionable, so only createActionView produces visible content.
 */
package app.chat.ui

import action.ActionHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import app.messenger.item.ListItem
import app.messenger.item.PresenceStatusItem
import app.scenario3.IconBinder
import com.bumptech.glide.Glide
import presencebinding.PresenceStatusItemBinding

class AgentAvatarDelegate(
    parent: ViewGroup
) : ItemViewHolder(parent) {

    // ItemViewHolder implementations
    override val isActionable: Boolean = false

    @Composable
    override fun bindItem(item: ListItem, actions: ActionHandler) {
        // rendered only as a classic view
    }

    override fun createActionView(container: FrameLayout, item: ListItem, actions: ActionHandler): View {
        // The cast throws ClassCastException for any other item type, so this delegate must only
        // be paired with PresenceStatusItem rows.
        item as PresenceStatusItem

        // attachToRoot is false, so the caller adds the returned root to the container itself.
        val binding = PresenceStatusItemBinding.inflate(LayoutInflater.from(container.context), container, false)

        with(binding) {
            // The icon size goes to bindIcon as a float, while the second size (the letter height of
            // the fallback avatar) stays an integer pixel count.
            val iconSize = root.context.resources.getDimensionPixelSize(R.dimen.common_size_24).toFloat()
            val padding = root.context.resources.getDimensionPixelSize(R.dimen.common_size_16)

            val data = item.senderData
            val avatarUrl = data.url
            // This is a resolved color int rather than a resource id, and it is the value bindIcon
            // receives.
            val pan = ContextCompat.getColor(root.context, R.color.bgPrimaryLow)

            IconBinder.bindIcon(messageAgentImage, avatarUrl, data.fallbackName, pan, iconSize, padding)

            // The drawable is fixed and does not depend on the item, so the indicator always shows
            // the online icon.
            Glide.with(container.context)
                .load(ContextCompat.getDrawable(container.context, R.drawable.ic_presence_status_online))
                .into(presenceStatus)
        }

        return binding.root
    }

}
