/*
 * Displays subscription items as design-system badge cells in a list diffed by ItemDiffCallback.
 * onCreateViewHolder builds each cell with fixed styling. onBindViewHolder fills the cell's text,
 * icon, accessibility strings and two click handlers from the item at that position.
 */
package transferlist

import android.view.ViewGroup
import click.setClickAction
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.categories.SubscriptionItemData
import app.chat.list.ItemDiffCallback
import app.cell.state.BadgeKind
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import app.facecheck3.LambdaDispatcher
import app.scenario3.IconBinder
import app.ui.actions.CallbackHolder
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import ui.listeners2.TaggedClickListener

/**
 * Items are stored as Any and cast to SubscriptionItemData only when bound.
 */
class BadgeAdapter(val onClickListener: CallbackHolder, val onDetailsClickListener: CallbackHolder) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns BadgeViewHolder, so this cast matches; an item that is
        // not SubscriptionItemData would throw on the next line.
        val holder = holder as BadgeViewHolder
        val item = getItem(position) as SubscriptionItemData
        val badge = holder.badge
        // A null description picks the text-only layout, otherwise text with caption.
        badge.setLeftContent(if (item.description == null) BadgeLeftContent.TEXT else BadgeLeftContent.TEXT_CAPTION)
        badge.setBadge(IconBinder.bind(item.iconUrl))
        val title = item.title
        badge.setMainText(title)
        badge.setCaptionText(item.description)
        val owner = holder.owner
        // Both handlers are created on each bind so they carry this row's item, together with the
        // adapter kept in the holder.
        badge.setClickAction(LambdaDispatcher(14, owner, item)::invoke)
        badge.setEndIconClickListener(TaggedClickListener(2, owner, item))
        // The end icon's description is a string resource formatted with the item title.
        badge.setEndIconContentDescription(badge.getContext().getString(2131953083, title))
        badge.setContentDescriptionPostfix(badge.getContext().getString(2131953099))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val badge = DsCellBadge(context, null)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        badge.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
        badge.setCompact(false)
        badge.setLeftContent(BadgeLeftContent.TEXT_CAPTION)
        badge.setRightContent(BadgeRightContent.NONE)
        badge.setRightControl(BadgeKind.ICON)
        badge.setEndIcon(2131231513)
        badge.setHasDivider(false)
        badge.setBackgroundColor(ContextCompat.getColor(context, 2131100591))
        return BadgeViewHolder(this, badge)
    }

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(16)
    }
}
