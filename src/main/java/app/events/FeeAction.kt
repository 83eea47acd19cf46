/*
 * UiState wrapper that carries one FeeUiModel.
 */
package app.events

import payments.model.FeeUiModel

class FeeAction (
    val feeUiModel: FeeUiModel
): UiState()
