/*
 * Maps a bottom sheet to the transfer validation UI model, with its description as the subtitle.
 */
package accounts2

import app.transfer.validation.BottomSheetData as BottomSheetUiModel

fun BottomSheetData.toUiModel(): BottomSheetUiModel {
    // Only the first button counts; null or empty buttons leave the button text and link null.
    val button = buttons?.firstOrNull()
    return BottomSheetUiModel(
        title = title,
        subtitle = description,
        buttonText = button?.label,
        analyticsData = analyticsData.entries
            .filter { it.key != null && it.value != null }
            .associate { it.key!! to it.value!! },
        link = button?.url,
    )
}
