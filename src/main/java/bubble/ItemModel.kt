package bubble

import app.model.badge.BadgeModel

/**
 * A chat bubble row: whether it is selected, whether its message failed (upload or send; the row
 * then shows the trailing error icon), the sender badge and the list's selection mode.
 * ChatItemDelegate builds it for a client message; UiHelpers.modelScreen draws it.
 */
data class ItemModel(
    val isSelected: Boolean,
    val isFailed: Boolean,
    val badge: BadgeModel,
    val selectionState: SelectionState,
)
