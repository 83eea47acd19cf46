/*
 * Wraps an inflated message row in a RecyclerView holder. Its ComposeView draws whatever
 * ItemWithActions sits in itemState through the subclass's bindItem, while the checkbox and
 * separator are driven by plain view calls.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.action.ActionHandler
import app.messenger.item.ListItem
import extensions.hide
import extensions.show

/**
 * The inflated root must be a FrameLayout, or the cast throws.
 */
abstract class ItemViewHolder(group: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.view_message, group, false) as FrameLayout) {

    val root: FrameLayout = itemView as FrameLayout
    val itemState = mutableStateOf<ItemWithActions?>(null)

    val checkBox: CheckBox = root.findViewById(R.id.message_check_box)
    val actionsContainer: FrameLayout = root.findViewById(R.id.actions_container)
    val separator: View = root.findViewById(R.id.selection_separator)
    val composeView: ComposeView = root.findViewById(R.id.root_compose_view)

    abstract val isActionable: Boolean

    init {
        // Renders the currently bound item through the subclass content.
        composeView.setContent {
            // Reading itemState here makes each new assignment recompose; null draws nothing.
            itemState.value?.let { bindItem(it.item, it.actions) }
        }
    }

    fun bindCheckBox(item: ListItem, actions: ActionHandler) {
        // Only rows with a bubble are clickable at the root.
        root.isClickable = item.hasBubble

        val separator = separator
        val checkBox = checkBox
        // Selection mode shows both views and mirrors the item's selected flag; otherwise both are
        // hidden.
        if (item.isSelectedMode) {
            checkBox.isChecked = item.isItemSelected
            separator.show()
            checkBox.show()
        } else {
            separator.hide()
            checkBox.hide()
        }
        // Reassigned on each bind, replacing the previous item's handler.
        separator.setOnClickListener { actions.onItemClick() }
    }

    @Composable
    abstract fun bindItem(item: ListItem, actions: ActionHandler)

    abstract fun createActionView(root: FrameLayout, item: ListItem, actions: ActionHandler): View
}
