/*
 * Builds a fixed list of two numbered rows from string resources once, at construction, and
 * exposes it as a state flow that the offer fragment collects.
 */
package app.offer

import android.content.Context
import androidx.lifecycle.ViewModel
import app.R
import app.input.FlowFactory
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import app.widget.state.NumberedStepData
import app.widget.state.StepStatus
import dialog.AlertDialogFactory
import app.multirole.LogWrapper

class OfferViewModel internal constructor(
    repository: AlertDialogFactory,
    mapper: LogWrapper
) : ViewModel() {
    val items: MutableStateFlow2<List<NumberedStepData>>

    init {
        // mapper.value must be a Context, or the cast throws; item_2 at index 1 becomes step 2,
        // with both middle fields null and status NONE.
        val textRes = listOf(R.string.settings_notification_offer_item_1, R.string.settings_notification_offer_item_2)
        // Steps are numbered starting from 1
        items = FlowFactory.create(
            textRes.mapIndexed { index, textId ->
                NumberedStepData(
                    index + 1,
                    (mapper.value as Context).getString(textId),
                    null,
                    null,
                    StepStatus.NONE
                )
            }
        )
    }
}
