package ui.cellmessage

import image.ImageViewUiModel as Account2
import app.counter.CounterUiModel

/**
 * Immutable row state for one message cell; key identifies the row, and nullable fields mean the
 * part is absent.
 */
data class CellMessageUiModel(
    val key: String,
    val iconImageUiModel: Account2,
    val title: String,
    val descriptionPrefix: String?,
    val description: String,
    val isDescriptionTypeImage: Boolean,
    val descriptionIconImageUiModel: Account2?,
    val date: String?,
    val isSelected: Boolean,
    val isMuted: Boolean,
    val isPinned: Boolean,
    val counterUiModel: CounterUiModel?,
    val isLocked: Boolean
) {
    /** The id of the chat or group the row shows: its [key] (the row's click opens it by that). */
    val id: String
        get() = key
}
