/*
 * Carries the selected country's PhonePatternUiModel as a single immutable value extending
 * JsonUtils.
 */
package app.card.events

import json.JsonUtils
import app.ui.model3.PhonePatternUiModel

data class PhoneCountrySelected(
    val selectedCountryResult: PhonePatternUiModel
) : JsonUtils(0)
