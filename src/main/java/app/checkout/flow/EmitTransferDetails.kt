/*
 * Turns a transfer error into a UI event. With ext details it emits a BottomSheetAction; without
 * them it emits the same ResultEvent as EmitFailureState.
 */
package app.checkout.flow

import app.events.BottomSheetAction
import app.events.ResultEvent
import app.ui.levels.AnalyticsEvent
import app.ui.levels.ProfileDetails
import base.error.BaseError

class EmitTransferDetails(
    private val viewModel: FennoDexViewModel2,
    private val details: BaseError
) {

    suspend operator fun invoke() {
        val ext = details.ext
        if (ext != null) {
            val profileDetails = ext.buttons.map { ProfileDetails(it.label, it.url) }
            // Only the title, the icon url, the buttons mapped in order to label and url pairs,
            // and ext's analytic data are set. Every other positional argument is null.
            val analyticsEvent = AnalyticsEvent(
                null,
                ext.title,
                null,
                ext.iconUrl,
                null,
                profileDetails,
                ext.analyticData,
                null,
                null
            )
            viewModel.eventFlow.emit(BottomSheetAction(analyticsEvent))
        } else {
            viewModel.eventFlow.emit(ResultEvent(details))
        }

    }
}
