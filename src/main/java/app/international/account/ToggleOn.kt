package app.international.account

import app.ui.model3.PhonePatternUiModel

/** An enabled pattern row was tapped; [pattern] is the chosen one (ClickHandler kind 23). */
data class ToggleOn(val pattern: PhonePatternUiModel) : AccountSelectAction()
