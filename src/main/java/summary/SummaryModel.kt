package summary

import app.ui.avatar.AvatarLetterUiModel

/**
 * A letter cell's content: the title and subtitle lines beside the letter avatar [label]
 * (the contact list builds one per contact without a photo).
 */
data class SummaryModel(
    val title: String,
    val subtitle: String,
    val label: AvatarLetterUiModel,
)
