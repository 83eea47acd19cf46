package app.popup

import androidx.recyclerview.widget.RecyclerView
import app.messenger.popup.MenuResult
import app.viewbinding.IconLabelBinding

/**
 * A row of the messenger popup's action list: its views (icon, skeleton while the action loads,
 * label) and the click that hands on the row's result (PopupAdapterCallbacks.onMenuItemClick).
 */
class MenuItemViewHolder(
    val binding: IconLabelBinding,
    val onClick: (MenuResult) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
