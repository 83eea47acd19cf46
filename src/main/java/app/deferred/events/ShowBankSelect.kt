package app.deferred.events

import app.events3.ScreenEvent
import app.international.ui.RecipientUiModel

/** Opens the bank select backdrop with the phone's recipients and the one chosen now. */
data class ShowBankSelect(
    val recipients: List<RecipientUiModel>,
    val selectedCountry: RecipientUiModel?
) : ScreenEvent()
