/*
 * Holds the chosen bank as a RecipientUiModel, with data-class equality and copy.
 */
package app.card.events

import json.JsonUtils
import app.international.ui.RecipientUiModel

data class BankSelected(
    val selectedBank: RecipientUiModel
) : JsonUtils(0)
