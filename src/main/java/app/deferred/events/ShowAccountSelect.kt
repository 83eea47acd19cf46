package app.deferred.events

import app.events3.ScreenEvent
import app.ui.model3.PhonePatternUiModel

/** Opens the country select backdrop with the phone tab's countries and the one chosen now. */
data class ShowAccountSelect(
    val phonePatterns: List<PhonePatternUiModel>,
    val selectedCountry: PhonePatternUiModel?
) : ScreenEvent()
