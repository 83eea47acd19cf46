/*
 * Resets the loading overlay to the default state with the category title. It then emits a news
 * bottom-sheet event when the sheet's id is non-blank and differs from the id kept in preferences.
 */
package app.transfers.viewmodel

import account.InternationalScreenUiState
import app.international.ui.InternationalTransferUiModel
import app.international.state.InternationalScreenState
import app.sheet.NewsEvent
import app.transfers.mappers.toSheetModel

private const val NEWS_ID_KEY = "ShowInternationalTransfersNewsID"

internal class ShowNewsCoroutine(
    private val viewModel: TransfersViewModel,
    private val state: InternationalTransferUiModel,
) {
    suspend operator fun invoke() {
        viewModel.loadingOverlayState.value = InternationalScreenUiState(InternationalScreenState.DEFAULT, state.category.title)
        val bottomSheetModel = state.bottomSheetModel
        val preferences = viewModel.dynamicBottomSheetUseCase.preferencesGateway.preferences
        val previousNewsId = preferences.getString(NEWS_ID_KEY)
        val newsId = bottomSheetModel.id
        // The news sheet is shown only once for each new id.
        val isNewId = !(newsId.isNullOrBlank() || newsId == previousNewsId)
        if (isNewId) {
            // The id is stored before the event is emitted, so a later run with the same id finds
            // it already seen; a blank or null id leaves the stored one untouched.
            preferences.putString(NEWS_ID_KEY, newsId)
        }
        if (!newsId.isNullOrBlank() && newsId != previousNewsId) {
            viewModel.effects.emit(NewsEvent(bottomSheetModel.toSheetModel()))
        }
    }
}
