package app.deferred.events

import app.events3.ScreenEvent
import app.international.ui.FeeUiModel

/** Opens the fee backdrop for the transfer category's fee. */
data class ShowFee(val fee: FeeUiModel) : ScreenEvent()
